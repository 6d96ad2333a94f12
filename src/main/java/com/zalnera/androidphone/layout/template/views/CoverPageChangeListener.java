/*
 * On each page selection, resizes and re-texts the pages being left and entered. It then resumes
 * playback on the new page if its item was playing, and otherwise calls addDivider.
 */
package com.zalnera.androidphone.layout.template.views;

import android.support.v4.view.ViewPager;

class CoverPageChangeListener implements ViewPager.OnPageChangeListener {
	final SlideCover3 cover;

	CoverPageChangeListener(SlideCover3 cover) {
		this.cover = cover;
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int whichpage) {
		((CoverPagerAdapter) cover.viewPager.getAdapter()).updateSelection(whichpage);
		if (!((CoverPagerAdapter) cover.viewPager.getAdapter()).playIfPending(whichpage)) {
			cover.addDivider();
		}
		// Set last because updateSelection reads startPage as the page being left.
		cover.startPage = whichpage;
	}

	public void onPageScrollStateChanged(int state) {
	}
}
