package com.zalnera.androidpad.ui.download;

import android.content.DialogInterface;

/** Confirmed: the downloaded episode is removed and its tick goes. */
class ResumeCallback implements DialogInterface.OnClickListener {

	private final DownloadSelectView view;
	private final ItemHolder holder;

	ResumeCallback(DownloadSelectView view, ItemHolder holder) {
		this.view = view;
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		view.updateCheckState(holder);
	}
}
