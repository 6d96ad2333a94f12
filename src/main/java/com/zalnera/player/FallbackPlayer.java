package com.zalnera.player;

import android.content.Context;

/**
 * The fallback player kind, one for the process, taken when the preferred player cannot play a
 * stream. Plays through the system player (see {@link VideoPlayer}).
 */
public class FallbackPlayer extends VideoPlayer {

	private static FallbackPlayer instance;

	private FallbackPlayer(Context context) {
		super(context);
	}

	public static synchronized FallbackPlayer getInstance(Context context) {
		if (instance == null) instance = new FallbackPlayer(context);
		return instance;
	}
}
