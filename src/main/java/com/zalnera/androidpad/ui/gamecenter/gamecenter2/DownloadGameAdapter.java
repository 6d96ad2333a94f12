package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;

/** Fills the new-server list from the network. */
class DownloadGameAdapter extends DownloadGameLoader {

	private final DownloadGameView view;

	DownloadGameAdapter(DownloadGameView view, Context context) {
		this.view = view;
	}

	@Override
	void load(boolean firstLoad) {
		// the page's loader (LoaderTask) makes the first load
		if (!firstLoad) {
			view.loadData();
		}
	}
}
