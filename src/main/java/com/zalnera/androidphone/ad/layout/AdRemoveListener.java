/*
 * An animation listener that removes the given ad web view from the animator's container when its
 * animation ends. The start and repeat callbacks do nothing.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.animation.Animation;

class AdRemoveListener implements Animation.AnimationListener {

	final PageAdAnimator animator;
	final AdWebView adView;

	AdRemoveListener(PageAdAnimator animator, AdWebView adView) {
		this.animator = animator;
		this.adView = adView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Removal waits for the end callback so that the slide-out can run to the end while the
		// view is still attached.
		animator.container.removeView(adView);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
