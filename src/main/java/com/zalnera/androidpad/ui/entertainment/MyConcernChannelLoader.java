package com.zalnera.androidpad.ui.entertainment;

import java.util.List;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.db.DatabaseHelper;
import com.zalnera.android.data.follow.ChannelFollowItem;

/**
 * Fetches the channels the user follows and keeps them in the channel table (the list's cursor
 * then changes); at the end the pull-to-refresh stops and a change noted meanwhile is shown.
 */
class MyConcernChannelLoader extends Thread {

	private final MyConcernChannelActivity activity;

	private final String username;

	private final String currentUser;

	MyConcernChannelLoader(MyConcernChannelActivity activity, String username, String currentUser) {
		this.activity = activity;
		this.username = username;
		this.currentUser = currentUser;
	}

	@Override
	public void run() {
		Context context = activity.getApplicationContext();
		List<ChannelFollowItem> channels = DataProvider.getFollowedChannels(context, username);
		if (channels != null) {
			DatabaseHelper.getInstance(context).saveFollowedChannels(username, channels);
		}
		final boolean again;
		synchronized (activity) {
			activity.loading = false;
			again = activity.needRefresh;
			activity.needRefresh = false;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				activity.listView.onRefreshComplete();
				if (again) {
					activity.cursor = null;
					activity.refreshList();
				}
			}
		});
	}
}
