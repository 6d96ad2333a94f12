package com.zalnera.androidpad.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** An app was installed or removed, or a download moved on: the buttons show it. */
class RecommendPackageReceiver extends BroadcastReceiver {

	private final AppRecommendActivity activity;

	RecommendPackageReceiver(AppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshAdapter();
	}
}
