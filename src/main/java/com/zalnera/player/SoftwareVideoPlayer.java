package com.zalnera.player;

import android.content.Context;

/** The software-decoding player kind (its native decoder is not in this build). Plays through the system player (see {@link VideoPlayer}). */
public class SoftwareVideoPlayer extends VideoPlayer {

	public SoftwareVideoPlayer(Context context) {
		super(context);
	}
}
