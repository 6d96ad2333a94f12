/*
 * Writes the user manager's current points into the available-points text. It sets a view, so it
 * has to run on the main thread.
 */
package com.zalnera.androidpad.ui.usercenter;

/** Shows the points the user has now. */
class PointsRefreshRunnable implements Runnable {

	private final UserCreditPointExchangeActivity activity;

	PointsRefreshRunnable(UserCreditPointExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.availablePointsText.setText(activity.userManager.getPoints());
	}
}
