package com.zalnera.androidpad.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** An app was installed or removed, or a download moved on: the buttons show it. */
class MustPackageReceiver extends BroadcastReceiver {

	private final AppMustRecommandActivity activity;

	MustPackageReceiver(AppMustRecommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshList();
		activity.refreshGrid();
	}
}
