package com.zalnera.androidpad.ui.download;

import android.view.View;

/** A tap on an episode cell toggles its download. */
class ActionClickListener implements View.OnClickListener {

	private final DownloadFragment fragment;

	ActionClickListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onTaskClick(v);
	}
}
