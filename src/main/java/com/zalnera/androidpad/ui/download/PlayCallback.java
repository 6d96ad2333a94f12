/*
 * A dialog click handler that asks the fragment's download controller to add a task for the stored
 * holder, using the fragment's current view mode and detail data.
 */
package com.zalnera.androidpad.ui.download;

import android.content.DialogInterface;

import com.zalnera.androidpad.ui.detail.layout.holder.ItemHolder;

/** Agreed to download over the mobile network: the episode is queued. */
class PlayCallback implements DialogInterface.OnClickListener {

	private final DownloadFragment fragment;
	/**
	 * This holder is the detail screen's ItemHolder, not the one in this package.
	 */
	private final ItemHolder holder;

	PlayCallback(DownloadFragment fragment, ItemHolder holder) {
		this.fragment = fragment;
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.downloadController.addTask(holder, fragment.viewMode, fragment.detailData);
	}
}
