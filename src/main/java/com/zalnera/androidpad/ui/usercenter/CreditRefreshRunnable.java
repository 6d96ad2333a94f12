package com.zalnera.androidpad.ui.usercenter;

/** Redraws the points screen from the stored values (on the main thread). */
class CreditRefreshRunnable implements Runnable {

	private final UserCreditPointActivity activity;

	CreditRefreshRunnable(UserCreditPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshCredit();
	}
}
