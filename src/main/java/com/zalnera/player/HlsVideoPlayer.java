package com.zalnera.player;

import android.content.Context;

/** The HLS (m3u8) player kind. Plays through the system player (see {@link VideoPlayer}). */
public class HlsVideoPlayer extends VideoPlayer {

	public HlsVideoPlayer(Context context) {
		super(context);
	}
}
