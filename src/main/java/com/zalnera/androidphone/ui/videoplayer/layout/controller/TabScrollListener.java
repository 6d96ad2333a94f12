/*
 * Keeps the range-tab strip in step with the episode list. On each scroll it asks the panel which
 * tab lies under the visible rows. When that tab differs from the current one, it scrolls the
 * strip to the tab and highlights it.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zalnera.android.util.LogUtils;

class TabScrollListener implements AbsListView.OnScrollListener {
	final PlayerSelectPanel panel;

	TabScrollListener(PlayerSelectPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	// 列表滚动时同步高亮对应的tab
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (panel.tabScroll != null) {
			ViewGroup tab = (ViewGroup) panel.tabScroll.getChildAt(0);
			int n = panel.calcTabIndex(firstVisibleItem, visibleItemCount, totalItemCount);
			LogUtils.error("###fist->" + firstVisibleItem + ", vi?" + visibleItemCount + ", n->" + n);
			if (n >= 0) {
				// The bound check skips any index past the tabs that were built.
				if (n != panel.currentTab && n < tab.getChildCount()) {
					View v = tab.getChildAt(n);
					panel.tabScroll.smoothScrollTo(v.getLeft(), 0);
					panel.highlightTab(n);
				}
			}
		}
	}
}
