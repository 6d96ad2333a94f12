package com.zalnera.androidpad.ui.gamecenter.newserver;

/** Told that the download button of a new-server game row was clicked. */
public interface ServerAdapterCallback {
	void onDownloadClick(int position);
}
