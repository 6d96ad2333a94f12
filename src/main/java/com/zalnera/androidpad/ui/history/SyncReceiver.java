package com.zalnera.androidpad.ui.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The cloud history was synced: the shown tab reloads, keeping edit mode. */
class SyncReceiver extends BroadcastReceiver {

	private final HistoryActivity activity;

	SyncReceiver(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.switchTab(activity.currentTab, activity.editMode);
	}
}
