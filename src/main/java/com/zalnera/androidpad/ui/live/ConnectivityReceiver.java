package com.zalnera.androidpad.ui.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.util.NetworkUtil;

/** The network came back: the programmes load again; it went: the error area shows. */
class ConnectivityReceiver extends BroadcastReceiver {

	private final LiveSportActivity activity;

	ConnectivityReceiver(LiveSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			activity.loadData();
		} else if (activity.errorArea != null) {
			activity.errorArea.setVisibility(View.VISIBLE);
		}
	}
}
