package com.zalnera.androidpad.ui.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The carrier recognised the number (free-data plans): the programmes load again. */
class UnicomReceiver extends BroadcastReceiver {

	private final LiveSportActivity activity;

	UnicomReceiver(LiveSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadData();
	}
}
