package com.zalnera.androidpad.ui.detail.layout;

import android.view.View;

/** A tap on an episode cell toggles its download. */
class CheckClickListener implements View.OnClickListener {

	private final DetailDownloadFragment fragment;

	CheckClickListener(DetailDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onCheckClicked(v);
	}
}
