package com.zalnera.player;

/** Hears a video view's player get ready to play, and fail to. */
public interface PlayerCallback {
	void onPlayerReady(BaseVideoView view);

	void onPlayerFailed(BaseVideoView view, int what, int extra);
}
