package com.zalnera.androidpad.ui.buy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.pay.PayDialogs;

/** The wallet's reply to a payment (message 1, the reply text): the wait closes and the reply shows. */
class PayResultHandler extends Handler {

	/** The message PurchaseOrderActivity asks PayClient to answer with. */
	static final int MSG_PAY_RESULT = 1;

	private final PurchaseOrderActivity activity;

	PayResultHandler(PurchaseOrderActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_PAY_RESULT) {
			return;
		}
		activity.dismissProgress();
		String reply = msg.obj == null ? null : msg.obj.toString();
		PayDialogs.showAlert(activity, activity.getString(R.string.umpay_info),
				TextUtils.isEmpty(reply) ? activity.getString(R.string.umpay_failed) : reply, 0);
	}
}
