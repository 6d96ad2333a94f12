package com.zalnera.androidphone.ui.search;

import android.support.v4.view.ViewPager;

/**
 * Keeps the live pager's current page, which its indicator dots show.
 */
class LivePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final SearchResultLiveView liveView;

	LivePageChangeListener(SearchResultLiveView liveView) {
		this.liveView = liveView;
	}

	@Override
	public void onPageSelected(int position) {
		liveView.currentPage = position;
		liveView.invalidate();
	}
}
