package com.zalnera.android.ad.player;

import com.zalnera.player.VideoPlayer;

/** Told when the player that plays an ad's video is ready. */
public interface AdPlayerCallback {

	void onPlayerReady(VideoPlayer player);
}
