package com.zalnera.player;

import android.content.Context;

/**
 * The newer fallback player kind, one for the process, taken when the preferred player cannot play a
 * stream. Plays through the system player (see {@link VideoPlayer}).
 */
public class NewFallbackPlayer extends VideoPlayer {

	private static NewFallbackPlayer instance;

	private NewFallbackPlayer(Context context) {
		super(context);
	}

	public static synchronized NewFallbackPlayer getInstance(Context context) {
		if (instance == null) instance = new NewFallbackPlayer(context);
		return instance;
	}
}
