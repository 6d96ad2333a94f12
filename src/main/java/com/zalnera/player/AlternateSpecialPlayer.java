package com.zalnera.player;

import android.content.Context;

/** The second special player kind. Plays through the system player (see {@link VideoPlayer}). */
public class AlternateSpecialPlayer extends VideoPlayer {

	public AlternateSpecialPlayer(Context context) {
		super(context);
	}
}
