/*
 * Dialog button handler that calls the search fragment's startPlay with the URL and title captured
 * when the dialog was built.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.DialogInterface;

/** Agreed to play over the mobile network: the video plays. */
class NetworkConfirmListener implements DialogInterface.OnClickListener {

	private final QSPSearchFragment fragment;
	private final String url;
	private final int title;

	NetworkConfirmListener(QSPSearchFragment fragment, String url, int title) {
		this.fragment = fragment;
		this.url = url;
		this.title = title;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.startPlay(url, title);
	}
}
