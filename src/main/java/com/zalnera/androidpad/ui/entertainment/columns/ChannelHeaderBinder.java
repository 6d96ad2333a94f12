package com.zalnera.androidpad.ui.entertainment.columns;

import android.app.Activity;
import android.view.View;

import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListView;

/** Ends the list's pull-to-refresh state once the requested page has come (or failed). */
class ChannelHeaderBinder implements ChannelHeaderController {

	private final PullToRefreshListView list;

	ChannelHeaderBinder(MyChannelDetailActivity owner, Activity activity, View root, PullToRefreshListView list) {
		this.list = list;
	}

	@Override
	public void onDataLoaded() {
		list.onRefreshComplete();
	}
}
