package com.zalnera.androidpad.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A storage card came or went: the storage bar says what is left. */
class MediaMountReceiver extends BroadcastReceiver {

	private final TransferHistoryActivity activity;

	MediaMountReceiver(TransferHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateStorageInfo();
	}
}
