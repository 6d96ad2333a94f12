/*
 * Drives a ShortFilterNav content view's height from an integer ValueAnimator, writing each
 * frame's value into one shared layout params object.
 */
package com.zalnera.androidphone.ui.search;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class ShortFilterNavAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final ShortFilterNav nav;
	
	final LinearLayout.LayoutParams params;

	ShortFilterNavAnimUpdateListener(ShortFilterNav atParam, LinearLayout.LayoutParams aParam) {
		nav = atParam;
		params = aParam;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Integer values, as an ofInt animator does; this cast fails for
		// float values.
		int value = (Integer) animation.getAnimatedValue();
		params.height = value;
		// Setting the params again makes the view lay out with the new height.
		nav.contentView.setLayoutParams(params);
	}
}
