/*
 * Passes touches on the pager's container to the ClipViewPager's dispatchTouchAndSnap. Its return
 * value tells Android whether the touch was consumed.
 */
package com.zalnera.androidphone.ui.guessyoulike;

import android.view.MotionEvent;
import android.view.View;

class PPTheaterTouchListener implements View.OnTouchListener {
	final PPTheaterMomentFragment fragment;

	PPTheaterTouchListener(final PPTheaterMomentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return fragment.viewPager.dispatchTouchAndSnap(event);
	}
}
