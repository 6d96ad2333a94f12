package com.zalnera.androidpad.ui.videoplayer.layout;

import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

/** The downloaded videos the player goes on to when the one playing ends. */
public interface DownloadHelper {

	/** The next downloaded video, or null when there is none. */
	DownloadInfo getNextItem();
}
