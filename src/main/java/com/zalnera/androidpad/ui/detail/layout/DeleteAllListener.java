/*
 * Dialog button handler that asks the fragment's presenter to download the holder's episode, in
 * the fragment's selected mode, for its detail data.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.DialogInterface;

import com.zalnera.androidpad.ui.detail.layout.holder.ItemHolder;

/** Agreed to download over the mobile network: the episode is queued. */
class DeleteAllListener implements DialogInterface.OnClickListener {

	private final DetailDownloadFragment fragment;
	private final ItemHolder holder;

	DeleteAllListener(DetailDownloadFragment fragment, ItemHolder holder) {
		this.fragment = fragment;
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The mode and detail data are read when the button is clicked, not when the dialog was
		// built.
		fragment.presenter.download(holder, fragment.selectedMode, fragment.detailData);
	}
}
