/*
 * Keeps a ShortFilterNav content view visible while its animation runs, then sets its final
 * visibility when the animation ends.
 */
package com.zalnera.androidphone.ui.search;

import android.animation.Animator;
import android.view.View;

class ShortFilterNavAnimListener implements Animator.AnimatorListener {
	
	final ShortFilterNav nav;

	ShortFilterNavAnimListener(ShortFilterNav atParam) {
		nav = atParam;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// At the end the content is GONE when nav.expanded is true and VISIBLE otherwise.
		nav.contentView.setVisibility(nav.expanded ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Shown first so the height change is visible in both directions.
		nav.contentView.setVisibility(View.VISIBLE);
	}
}
