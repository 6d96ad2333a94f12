/*
 * Extends Universal Image Loader's PauseOnScrollListener so image loading still pauses according
 * to the flags. On each scroll it recolours month headers for the first visible row when dates are
 * grouped, and otherwise highlights the visible page.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

class ShortDramaScrollListener extends PauseOnScrollListener {
	final ShortDramaSerialsDetailView shortDramaView;

	ShortDramaScrollListener(ShortDramaSerialsDetailView view, ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
		super(imageLoader, pauseOnScroll, pauseOnFling);
		this.shortDramaView = view;
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Calling super first keeps the library's own scroll handling.
		super.onScroll(listView, firstVisibleItem, visibleItemCount, totalItemCount);
		if (shortDramaView.hasDateGroups) {
			shortDramaView.updateMonthColor(firstVisibleItem);
		} else {
			// Passes 1 here, where NumDramaScrollListener passes 5.
			int page = shortDramaView.computeVisiblePage(firstVisibleItem, visibleItemCount, totalItemCount, 1, shortDramaView.videoList == null ? 0 : shortDramaView.videoList.size());
			shortDramaView.highlightPage(page);
		}
	}
}
