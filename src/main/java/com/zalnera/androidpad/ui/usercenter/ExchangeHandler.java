package com.zalnera.androidpad.ui.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** An exchange's answer: it is said (the server's words when it gave some); a done exchange asks for the new points. */
class ExchangeHandler extends Handler {

	static final int MSG_EXCHANGED = 1;

	private final UserCreditPointExchangeActivity activity;

	ExchangeHandler(UserCreditPointExchangeActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_EXCHANGED || activity.isFinishing()) {
			return;
		}
		activity.loadingView.setVisibility(View.GONE);
		String words = (String) msg.obj;
		if (!TextUtils.isEmpty(words)) {
			Toast.makeText(activity, words, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, msg.arg1 == 1 ? R.string.exchange_done : R.string.exchange_failed, Toast.LENGTH_SHORT).show();
		}
		if (msg.arg1 == 1) {
			activity.onUserInfoChanged(true);
		}
	}
}
