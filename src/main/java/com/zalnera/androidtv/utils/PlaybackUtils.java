package com.zalnera.androidtv.utils;

import com.zalnera.androidpad.utils.LocalProxy;

/**
 * Playback helpers of the TV player: a video played through the local P2P proxy (type "3") gives
 * the proxy back when it stops.
 */
public class PlaybackUtils {

	/** Stops the local proxy serving the video that just stopped. */
	public static void release() {
		LocalProxy.stop();
	}
}
