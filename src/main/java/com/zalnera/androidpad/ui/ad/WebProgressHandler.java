/*
 * Handles the show and hide messages of an ad page's loading dialog on the main looper, keeping a
 * single dialog per handler.
 */
package com.zalnera.androidpad.ui.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalnera.androidpad.R;

/** An ad page's loading dialog: 0 shows it while a page loads, 1 takes it away. */
class WebProgressHandler extends Handler {

	private final Activity activity;

	private ProgressDialog dialog;

	WebProgressHandler(Activity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// Showing is skipped for a finishing activity; hiding still runs.
			if (activity.isFinishing()) {
				return;
			}
			// The dialog is created on the first show and reused after that.
			if (dialog == null) {
				dialog = new ProgressDialog(activity);
				dialog.setMessage(activity.getString(R.string.loading_text));
			}
			dialog.show();
		} else if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
