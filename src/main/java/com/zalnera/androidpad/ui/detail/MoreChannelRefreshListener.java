package com.zalnera.androidpad.ui.detail;

import com.zalnera.androidpad.layout.refreshlist.OnRefreshListener;

/** Pull to refresh starts again from page 1; reaching the end loads the next page. */
class MoreChannelRefreshListener implements OnRefreshListener {

	private final MoreChannelActivity activity;

	MoreChannelRefreshListener(MoreChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (!activity.loading) {
			activity.refreshing = true;
			activity.page = 0;
			activity.loadChannels();
		}
	}

	@Override
	public void onLoadMore() {
		activity.loadChannels();
	}
}
