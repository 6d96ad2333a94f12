package com.zalnera.androidphone.ui.unicom.shanghai;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/**
 * The Unicom number came (1: it is saved, the sign-in page closes with RESULT_OK) or could not be
 * had (0: the page says so and closes, cancelled).
 */
class ActivityCallbacks extends Handler {

	private final ShangHaiUnicomNew activity;

	ActivityCallbacks(ShangHaiUnicomNew activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.hideProgress();
		if (msg.what == 1) {
			activity.setResult(Activity.RESULT_OK);
		} else {
			Toast.makeText(activity, R.string.unicom_login_fail, Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_CANCELED);
		}
		activity.finish();
	}
}
