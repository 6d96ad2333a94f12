package com.zalnera.androidpad.ui.videoplayer.layout;

import android.net.Uri;

/** Addresses the player goes on to when the one playing ends (a list opened from outside). */
public interface PlayerProvider {

	boolean hasNext();

	/** The next address, or null when there is none. */
	Uri getNextUri();
}
