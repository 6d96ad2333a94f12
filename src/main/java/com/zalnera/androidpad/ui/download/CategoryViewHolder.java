package com.zalnera.androidpad.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The storage card was mounted or removed: the space shown is read again. */
class CategoryViewHolder extends BroadcastReceiver {

	private final DownloadListActivity fragment;

	CategoryViewHolder(DownloadListActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.isAdded()) {
			fragment.updateStorageInfo();
		}
	}
}
