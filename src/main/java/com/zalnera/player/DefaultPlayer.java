package com.zalnera.player;

import android.content.Context;

/** The default player kind, a new one each time. Plays through the system player (see {@link VideoPlayer}). */
public class DefaultPlayer extends VideoPlayer {

	public DefaultPlayer(Context context) {
		super(context);
	}
}
