package com.zalnera.androidpad.ui.download;

import android.content.DialogInterface;

/** Agreed to download over the mobile network: the episode is queued. */
class CheckCallback implements DialogInterface.OnClickListener {

	private final DownloadSelectView view;
	private final ItemHolder holder;

	CheckCallback(DownloadSelectView view, ItemHolder holder) {
		this.view = view;
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		view.startTask(holder);
	}
}
