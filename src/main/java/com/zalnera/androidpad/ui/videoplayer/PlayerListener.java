package com.zalnera.androidpad.ui.videoplayer;

/** What the old pad player (layout.ChannelVideoView) tells its page. */
public interface PlayerListener {

	/** A video is being loaded (true) or the loading is over (false). */
	void onLoading(boolean loading);

	/**
	 * The player's state: 0 a play is asked for, 3 the video is ready and plays, 701/702 a stall
	 * begins/ends, -1 the play failed.
	 */
	void onStateChanged(int state);

	/** The user moved the play position to that percent of the video. */
	void onSeekPercent(int percent);

	/** There is no other episode to go to. */
	void onNoEpisode();

	/** The video played to its end and no next episode followed. */
	void onCompletion();
}
