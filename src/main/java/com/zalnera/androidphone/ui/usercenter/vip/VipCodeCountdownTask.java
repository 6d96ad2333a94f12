/*
 * Counts down the verification code timer by reposting itself on the activity handler every
 * second. It keeps the resend text disabled until the count reaches zero.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import com.zalnera.androidpad.R;

class VipCodeCountdownTask implements Runnable {
	final VipBuyCodeInputActivity activity;

	VipCodeCountdownTask(VipBuyCodeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		// countdownSeconds is static and shared. From 120, the first tick shows 119. At 1 it drops
		// to 0, resets to 120 and re-enables the text.
		VipBuyCodeInputActivity.countdownSeconds--;
		if (VipBuyCodeInputActivity.countdownSeconds > 0) {
			activity.timerText.setText(activity.getString(R.string.vip_buy_verify_code_limit_time, VipBuyCodeInputActivity.countdownSeconds + ""));
			activity.timerText.setEnabled(false);
			activity.handler.postDelayed(this, 1000);
		} else {
			VipBuyCodeInputActivity.countdownSeconds = 120;
			activity.timerText.setText(R.string.vip_buy_re_get_verify_code);
			activity.timerText.setEnabled(true);
		}
	}
}
