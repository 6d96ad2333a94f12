package com.zalnera.androidpad.ui.videoplayer;

/**
 * What a play item plays: an episode of a channel, a live stream, a local file or a download.
 */
public enum PlayMode {
	PLAYMODE_UNKNOWN, PLAYMODE_CHANNEL, PLAYMODE_LIVE, PLAYMODE_FILE, PLAYMODE_DOWNLOADINFO
}
