/*
 * Finishes a slide-out animation. At its end the container loses all its children and becomes
 * GONE, so it takes no layout space until it is shown again.
 */
package com.zalnera.androidphone.ui.fans.detail;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class ViewHideListener implements Animation.AnimationListener {
	final ViewGroup container;
	
	ViewHideListener(ViewGroup v) {
		container = v;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		container.removeAllViews();
		container.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
}
