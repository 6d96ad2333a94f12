package com.zalnera.androidpad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A download was announced: the download tab shows its tip. */
class DownloadNotifyReceiver extends BroadcastReceiver {

	private final MainFragmentActivity activity;

	DownloadNotifyReceiver(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateMainTab();
	}
}
