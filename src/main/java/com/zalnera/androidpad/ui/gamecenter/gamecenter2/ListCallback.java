package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import com.zalnera.androidpad.ui.download.DownloadingAdapterCallback;

/** The game center's hook into its running-downloads list. */
class ListCallback implements DownloadingAdapterCallback {

	ListCallback(GameCenter2DownloadingLayout layout) {
	}
}
