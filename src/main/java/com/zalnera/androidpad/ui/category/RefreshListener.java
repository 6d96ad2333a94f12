package com.zalnera.androidpad.ui.category;

/** The catalog list was pulled down (the first page loads again) or scrolled to its end (the next page loads). */
class RefreshListener implements com.zalnera.androidpad.layout.refreshlist.RefreshListener {

	private final QudianVideoListActivity activity;

	RefreshListener(QudianVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (activity.loading) {
			activity.listView.onRefreshComplete();
			return;
		}
		activity.videos.clear();
		activity.catalogIdText = null;
		activity.adapter.notifyDataSetChanged();
		activity.loadVideos();
	}

	@Override
	public void onLoadMore() {
		activity.loadVideos();
	}
}
