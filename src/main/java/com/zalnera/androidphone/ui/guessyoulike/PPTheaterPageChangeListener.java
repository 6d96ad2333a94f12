/*
 * Passes only page selection on, to the fragment's updateItemCount. Scroll progress and scroll
 * state changes are ignored.
 */
package com.zalnera.androidphone.ui.guessyoulike;

import android.support.v4.view.ViewPager;

/**
 * Keeps the "<n/total>" counter on the page shown.
 */
class PPTheaterPageChangeListener implements ViewPager.OnPageChangeListener {
	final PPTheaterMomentFragment fragment;

	PPTheaterPageChangeListener(PPTheaterMomentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * The selected position is not used here.
	 */
	@Override
	public void onPageSelected(int position) {
		fragment.updateItemCount();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
