package com.zalnera.androidpad.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A download changed: the game's page labels its button and shows its download row again. */
class DetailNotifyReceiver extends BroadcastReceiver {

	private final GameRecommendDetailActivity activity;

	DetailNotifyReceiver(GameRecommendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setupActionButton();
		activity.initDownloadLayout();
	}
}
