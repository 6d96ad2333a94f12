/*
 * Shows the flying view while its animation runs, then hides it when the animation ends. On the
 * end it hides the view, runs the optional end callback, then asks the SerialFlyAnimator to play
 * its pulse, in that order.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;
import android.view.animation.Animation;

class FlyAnimationListener implements Animation.AnimationListener {
	final SerialFlyAnimator owner;
	final View view;
	final FlyEndCallback callback;

	FlyAnimationListener(SerialFlyAnimator owner, View view, FlyEndCallback callback) {
		this.owner = owner;
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE also frees the view's layout space once it has landed.
		view.setVisibility(View.GONE);
		if (callback != null) {
			callback.onFinished();
		}
		owner.playPulse();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}
}
