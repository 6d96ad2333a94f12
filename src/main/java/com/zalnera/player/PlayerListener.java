package com.zalnera.player;

/** Hears a video view's players: each one that is ready to play (the statistics and ad helpers attach to it). */
public interface PlayerListener {
	void onPlayerReady(VideoPlayer player);
}
