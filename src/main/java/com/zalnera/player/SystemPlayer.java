package com.zalnera.player;

import android.content.Context;

/** The system player kind of the TV screens. Plays through the system player (see {@link VideoPlayer}). */
public class SystemPlayer extends VideoPlayer {

	public SystemPlayer(Context context) {
		super(context);
	}
}
