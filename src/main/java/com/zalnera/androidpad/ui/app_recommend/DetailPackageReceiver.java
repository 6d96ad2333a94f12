package com.zalnera.androidpad.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A download finished or a package was installed: the app page's button shows the app's new state. */
class DetailPackageReceiver extends BroadcastReceiver {

	private final AppRecommendDetailActivity activity;

	DetailPackageReceiver(AppRecommendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.appInfo != null && !activity.isFinishing()) {
			activity.bindDownloadButton(activity, activity.downloadButton, activity.appInfo);
		}
	}
}
