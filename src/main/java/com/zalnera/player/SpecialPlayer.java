package com.zalnera.player;

import android.content.Context;

/** The player kind for streams that need special handling. Plays through the system player (see {@link VideoPlayer}). */
public class SpecialPlayer extends VideoPlayer {

	public SpecialPlayer(Context context) {
		super(context);
	}
}
