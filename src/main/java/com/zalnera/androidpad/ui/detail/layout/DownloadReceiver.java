package com.zalnera.androidpad.ui.detail.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;

/** A download changed: the badge count and the grid are brought up to date. */
class DownloadReceiver extends BroadcastReceiver {

	private final DetailDownloadFragment fragment;

	DownloadReceiver(DetailDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.setPanelVisibility(DownloadCountHelper.countAll(context));
		if (fragment.presenter != null) {
			fragment.presenter.load();
		}
	}
}
