package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

/** Told when the new-server list starts loading again and when it has been filled. */
public interface DownloadStateListener {
	void reset();

	void onLoaded();
}
