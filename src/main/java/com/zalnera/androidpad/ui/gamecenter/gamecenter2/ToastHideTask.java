/*
 * Sets the game center's toast view to gone; since it touches a view, it must run on the main
 * thread.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.view.View;

/** Hides the game center's toast. */
class ToastHideTask implements Runnable {

	private final GameCenterActivity2 activity;

	ToastHideTask(GameCenterActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.toastView.setVisibility(View.GONE);
	}
}
