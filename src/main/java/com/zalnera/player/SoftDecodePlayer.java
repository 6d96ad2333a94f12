package com.zalnera.player;

import android.content.Context;

/** The pad's software-decoding player kind (its native decoder is not in this build). Plays through the system player (see {@link VideoPlayer}). */
public class SoftDecodePlayer extends VideoPlayer {

	public SoftDecodePlayer(Context context) {
		super(context);
	}
}
