/*
 * Source kinds a PlayItem can be tagged with, which gate its queries by mode.
 */
package com.zalnera.androidphone.ui.videoplayer;

public enum PlayItem$PLAYMODE {
	PLAYMODE_UNKNOWN, PLAYMODE_CHANNEL, PLAYMODE_LIVE, PLAYMODE_FILE, PLAYMODE_HISTORY, PLAYMODE_DOWNLOADINFO, PLAYMODE_QUDIAN;
}
