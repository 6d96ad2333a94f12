package com.zalnera.androidpad.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;

/** A download changed: the badge count and the grid are brought up to date. */
class AdapterHandler extends BroadcastReceiver {

	private final DownloadFragment fragment;

	AdapterHandler(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.setPanelVisibility(DownloadCountHelper.getActiveCount(context));
		if (fragment.downloadController != null) {
			fragment.downloadController.load();
		}
	}
}
