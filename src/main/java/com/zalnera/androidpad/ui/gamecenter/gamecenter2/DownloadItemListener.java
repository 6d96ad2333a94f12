package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import com.zalnera.android.data.model.GameItem;

/** Told that a game of the new-server list is to be downloaded. */
public interface DownloadItemListener {
	void onDownload(GameItem game);
}
