package com.zalnera.androidpad.ui.ad;

import android.view.animation.Animation;

/** The ad detail page slides in first; its address loads once it is in place. */
class DetailAnimationListener implements Animation.AnimationListener {

	private final PlayerAdWebDetailActivity activity;

	DetailAnimationListener(PlayerAdWebDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!activity.isFinishing() && activity.webView != null) {
			activity.webView.loadUrl(activity.url);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
