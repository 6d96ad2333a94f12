/*
 * Holds one play request's title, url, resolve flag and the wifi state taken when it was built; a
 * click hands all four unchanged to playOrBrowse. It ignores which button was pressed, so it
 * belongs only on the confirming one.
 */
package com.zalnera.androidpad.ui.search;

import android.content.DialogInterface;

/** The user agreed to play over mobile data: the video plays. */
class NetworkConfirmListener implements DialogInterface.OnClickListener {

	private final MassLibraryVideoListActivity activity;
	private final String title;
	private final String url;
	private final boolean resolve;
	private final boolean isWifiConnected;

	NetworkConfirmListener(MassLibraryVideoListActivity activity, String title, String url, boolean resolve,
			boolean isWifiConnected) {
		this.activity = activity;
		this.title = title;
		this.url = url;
		this.resolve = resolve;
		this.isWifiConnected = isWifiConnected;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.playOrBrowse(title, url, resolve, isWifiConnected);
	}
}
