/*
 * A dialog click handler that hands the stored episode holder to the view's updateCheckState,
 * whatever button was pressed.
 */
package com.zalnera.androidpad.ui.download;

import android.content.DialogInterface;

/** Confirmed: the episode's download stops and its tick goes. */
class PauseCallback implements DialogInterface.OnClickListener {

	private final DownloadSelectView view;
	private final ItemHolder holder;

	PauseCallback(DownloadSelectView view, ItemHolder holder) {
		this.view = view;
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		view.updateCheckState(holder);
	}
}
