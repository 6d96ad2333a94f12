package com.zalnera.androidpad.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A download changed or the media scan ran: the counts and the new-download badge update. */
class DownloadChangeReceiver extends BroadcastReceiver {

	private final DownloadListActivity fragment;

	DownloadChangeReceiver(DownloadListActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.refresh();
		fragment.updateCounts();
	}
}
