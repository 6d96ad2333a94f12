package com.zalnera.androidpad.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A transfer changed (or the media scan ended): the history rows are read again. */
class HistoryStateReceiver extends BroadcastReceiver {

	private final TransferHistoryActivity activity;

	HistoryStateReceiver(TransferHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onReceive(Context context, Intent intent) {
		if (activity.cursor != null && !activity.cursor.isClosed()) {
			activity.cursor.requery();
		}
		activity.updateToggleState();
		activity.updateStorageInfo();
	}
}
