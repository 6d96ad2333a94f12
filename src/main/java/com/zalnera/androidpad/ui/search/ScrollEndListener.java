package com.zalnera.androidpad.ui.search;

/** The live list was scrolled to its end: its next page is loaded unless one is loading. */
class ScrollEndListener implements EndReachedListener {

	private final LiveVideoListView view;

	ScrollEndListener(LiveVideoListView view) {
		this.view = view;
	}

	@Override
	public void onEndReached() {
		if (!view.loading) {
			view.loadNextPage();
		}
	}
}
