package com.zalnera.player;

import android.content.Context;

import com.example.paranomicplayer.SurfacePlayer;

/**
 * The app's own player, one for the process: what the panorama (VR) screen plays through when the
 * player settings choose it. It draws into the Surface the panorama renderer hands it. Plays through the
 * system player (see {@link VideoPlayer}).
 */
public class PptvMediaPlayer extends VideoPlayer implements SurfacePlayer {

	private static PptvMediaPlayer instance;

	private PptvMediaPlayer(Context context) {
		super(context);
	}

	public static synchronized PptvMediaPlayer getInstance(Context context) {
		if (instance == null) instance = new PptvMediaPlayer(context);
		return instance;
	}

	/** Lets go of the kept player and its stream; the next getInstance makes a new one. */
	public static synchronized void releaseInstance() {
		if (instance != null) {
			instance.release();
			instance = null;
		}
	}
}
