package com.zalnera.androidphone.ui.guessyoulike;

import android.widget.AbsListView;

/**
 * While the list scrolls, a playing row that leaves the screen stops; when it comes to rest, the
 * most visible row is made the playing one.
 */
class WonderfulScrollListener implements AbsListView.OnScrollListener {
	final WonderfulMomentFragment fragment;

	WonderfulScrollListener(WonderfulMomentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && fragment.activeCalculator != null
				&& fragment.adapter != null && fragment.adapter.getCount() > 0) {
			fragment.activeCalculator.onScrollStateIdle(fragment.itemPositionGetter,
					fragment.itemPositionGetter.getFirstVisiblePosition(),
					fragment.itemPositionGetter.getLastVisiblePosition());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (fragment.adapter != null) {
			fragment.adapter.onPageRangeChanged(firstVisibleItem, visibleItemCount);
		}
	}
}
