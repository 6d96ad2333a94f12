package com.zalnera.androidpad.ui.appstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** An app installed or removed, or a download finished: the rows rebind their button labels. */
class PackageChangeReceiver extends BroadcastReceiver {
	private final AppChinaListActivity activity;

	PackageChangeReceiver(AppChinaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
