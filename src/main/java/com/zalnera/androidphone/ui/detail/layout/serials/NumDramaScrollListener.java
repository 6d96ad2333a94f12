/*
 * On every scroll, works out which page the visible rows belong to and highlights that page. The
 * count passed is 5, and an unset videoList counts as 0 items.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.widget.AbsListView;

class NumDramaScrollListener implements AbsListView.OnScrollListener {
	final NumDramaSerialsDetailView view;

	NumDramaScrollListener(NumDramaSerialsDetailView view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int page = view.computeVisiblePage(firstVisibleItem, visibleItemCount, totalItemCount, 5, view.videoList == null ? 0 : view.videoList.size());
		view.highlightPage(page);
	}
}
