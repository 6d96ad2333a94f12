package com.zalnera.androidpad.ui.entertainment.columns;

import com.zalnera.androidpad.layout.refreshlist.OnRefreshListener;

/** Pulling the channel's list reloads its first page; reaching its end asks for the next one. */
class ChannelRefreshListener implements OnRefreshListener {

	private final MyChannelDetailActivity activity;

	ChannelRefreshListener(MyChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestPage(false);
	}

	@Override
	public void onLoadMore() {
		activity.requestPage(true);
	}
}
