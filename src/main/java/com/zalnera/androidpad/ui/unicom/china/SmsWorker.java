package com.zalnera.androidpad.ui.unicom.china;

import android.text.TextUtils;

import com.zalnera.android.data.operator.util.OperatorUtil;

/**
 * Keeps the phone number the carrier's SMS page gave (0 done, 1 no number, 2 unreadable); a newer
 * page stops an older worker before it reports.
 */
class SmsWorker extends Thread {

	private final ChinaUnicomSmsNumberActivity activity;

	private final String source;

	volatile boolean stopped;

	SmsWorker(ChinaUnicomSmsNumberActivity activity, String source) {
		this.activity = activity;
		this.source = source;
	}

	@Override
	public void run() {
		UnicomPageResult result = UnicomPageResult.parse(source);
		if (stopped) {
			return;
		}
		int what;
		String mobile = result == null ? null : result.json.optString("mobile", null);
		if (result == null) {
			what = 2;
		} else if (result.ok && !TextUtils.isEmpty(mobile)) {
			OperatorUtil.savePhoneNumber(activity.getApplicationContext(), mobile, result.json.optString("area", null));
			what = 0;
		} else {
			what = 1;
		}
		activity.handler4.sendMessage(activity.handler4.obtainMessage(what, result == null ? null : result.message));
	}
}
