/*
 * Applies results from LoadThread and OrderTask on the main thread. Load replies close
 * progressDialog and refresh the account, order and buttons as needed. Order replies clear
 * orderTask and close loadingDialog.
 */
package com.zalnera.androidpad.ui.unicom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/**
 * The unicom screen's loads report here: 0 the order is known, 1 no phone number yet (verify
 * first), 2 the account alone, 3 the load failed, 4 the order went through, 5 it did not.
 */
class UnicomHandler extends Handler {

	static final int LOADED = 0;
	static final int NEED_VERIFICATION = 1;
	static final int ACCOUNT_ONLY = 2;
	static final int LOAD_FAILED = 3;
	static final int ORDER_DONE = 4;
	static final int ORDER_FAILED = 5;

	private final UnicomActivity activity;

	UnicomHandler(UnicomActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		UnicomActivity a = activity;
		// Replies that arrive once the screen is finishing are ignored, so no dialog of a closing
		// activity is dismissed and no toast is shown.
		if (a.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case LOADED:
			a.progressDialog.dismiss();
			a.showAccount();
			a.showOrderInfo();
			a.updateButtons();
			break;
		case NEED_VERIFICATION:
			a.progressDialog.dismiss();
			a.startVerification();
			break;
		case ACCOUNT_ONLY:
			a.progressDialog.dismiss();
			a.showAccount();
			a.updateButtons();
			break;
		case LOAD_FAILED:
			a.progressDialog.dismiss();
			Toast.makeText(a, R.string.network_error, Toast.LENGTH_SHORT).show();
			a.updateButtons();
			break;
		case ORDER_DONE:
		case ORDER_FAILED:
			// Clearing orderTask lets OrderDialogListener start another order, since it returns
			// early while a task is set.
			a.orderTask = null;
			if (a.loadingDialog != null) {
				a.loadingDialog.dismiss();
			}
			if (msg.what == ORDER_DONE) {
				// A successful order reloads the screen to show the new state; a failed one only
				// shows a toast.
				a.startLoading();
			} else {
				Toast.makeText(a, R.string.unicom_order_failed, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
