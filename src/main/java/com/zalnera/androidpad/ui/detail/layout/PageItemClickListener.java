package com.zalnera.androidpad.ui.detail.layout;

import android.view.View;

/** An episode of a multi-part result plays (after the mobile network check). */
class PageItemClickListener implements View.OnClickListener {

	private final QSPSearchFragment fragment;
	private final String url;

	PageItemClickListener(QSPSearchFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		fragment.checkNetworkAndPlay(url, 1);
	}
}
