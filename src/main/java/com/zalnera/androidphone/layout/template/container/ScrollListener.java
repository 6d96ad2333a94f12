/*
 * Forwards list scroll events to the container's optional scrollListener and records the latest
 * scroll state in container.pageIndex; while that state is not idle, each scroll tells the adapter
 * the range from firstVisibleItem to the last visible position.
 */
package com.zalnera.androidphone.layout.template.container;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {

	final TemplateContainerImpl container;

	ScrollListener(TemplateContainerImpl container) {
		this.container = container;
	}

	@Override
	public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (container.scrollListener != null) {
			container.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (container.pageIndex != SCROLL_STATE_IDLE) {
			container.adapter.updateSlideVisibility(firstVisibleItem, view.getLastVisiblePosition());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// State is stored before forwarding, so every later onScroll sees whether scrolling is
		// idle.
		container.pageIndex = scrollState;
		if (container.scrollListener != null) {
			container.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
