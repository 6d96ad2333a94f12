package com.zalnera.androidtv.ui.sport;

import com.zalnera.androidtv.layout.horizontal.Gallery;

/**
 * The sports list's gallery turned a page: the page count shows it, and the next page of programs
 * is asked for when this page reaches the last one loaded.
 */
final class GalleryPageListener implements Gallery.PageListener {
	static final int PAGE_SLOTS = 8;

	private final TVSportsListActivity activity;

	GalleryPageListener(TVSportsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageChanged(int page) {
		if (activity.sportsData == null) {
			return;
		}
		activity.updatePageIndicator();
		int loaded = activity.sportsList.size() + 2;
		if ((page + 2) * PAGE_SLOTS >= loaded
				&& activity.sportsList.size() < activity.sportsData.getPaging().getTotalCount()) {
			activity.handler.sendEmptyMessage(SportsListHandler.MSG_MORE);
		}
	}
}
