package com.zalnera.androidpad.ui.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The watch history was synced: the recent row shows it again. */
class NetworkReceiver extends BroadcastReceiver {

	private final RecommendActivity activity;

	NetworkReceiver(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.recentView != null) {
			activity.recentView.loadRecent();
		}
	}
}
