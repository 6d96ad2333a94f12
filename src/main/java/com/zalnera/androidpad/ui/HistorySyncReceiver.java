package com.zalnera.androidpad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The account's history was synced: the open tab shows it again. */
class HistorySyncReceiver extends BroadcastReceiver {

	private final HistoryActivity activity;

	HistorySyncReceiver(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.selectTab(activity.currentTab, activity.editMode);
	}
}
