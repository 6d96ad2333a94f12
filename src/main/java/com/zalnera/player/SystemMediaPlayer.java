package com.zalnera.player;

import android.content.Context;

import com.example.paranomicplayer.SurfacePlayer;

/**
 * The system player, one for the process: what the panorama (VR) screen plays through otherwise. It draws into the Surface the panorama renderer hands it. Plays through the
 * system player (see {@link VideoPlayer}).
 */
public class SystemMediaPlayer extends VideoPlayer implements SurfacePlayer {

	private static SystemMediaPlayer instance;

	private SystemMediaPlayer(Context context) {
		super(context);
	}

	public static synchronized SystemMediaPlayer getInstance(Context context) {
		if (instance == null) instance = new SystemMediaPlayer(context);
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
