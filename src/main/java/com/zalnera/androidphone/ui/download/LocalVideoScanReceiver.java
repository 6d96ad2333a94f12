/*
 * Acts only on the local video scan complete broadcast: when the list fragment exists it refreshes
 * it and disables the edit button if the list is now empty.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocalVideoScanReceiver extends BroadcastReceiver{
	final DownloadListActivity activity;

	LocalVideoScanReceiver(DownloadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if("action.local.video.scan.complete".equals(intent.getAction())) {
			if (activity.listFragment != null) { 
				activity.listFragment.refresh();
				activity.editButton.setDisable(activity.listFragment.isListEmpty());
			}
		}
	}
	
}
