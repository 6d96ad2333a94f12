package com.zalnera.android.ad.listener;

/**
 * What an ad slot asks of the video view it plays in: to play the ad's stream, to pause, seek and
 * resume the main video, and what is playing. Each step does nothing (or answers "none") unless
 * the view overrides it.
 */
public abstract class AdLoadCallback {

	/** The ad takes the screen. */
	public void onAdBegin() {
	}

	/** The ad is over. */
	public void onAdEnded() {
	}

	/** A pause ad is shown: the main video pauses. */
	public void onPauseAdPlay() {
	}

	/** The main video goes on after the ad. */
	public void resumeVideo() {
	}

	/** The main video goes to the position (milliseconds). */
	public void seekTo(int position) {
	}

	/** The main video's position (milliseconds). */
	public int getPlaybackPosition() {
		return 0;
	}

	/** Plays the ad's stream in the view, the listener hearing the player. */
	public void playAdUrl(String url, AdPlayerListener listener) {
	}

	/** Whether the channel playing is of the special source kind that plays its ads itself. */
	public boolean isChannelPlayable() {
		return false;
	}

	/** The video playing, 0 when none. */
	public long getVid() {
		return 0;
	}

	/** The channel playing, 0 when none. */
	public long getChannelId() {
		return 0;
	}

	/** Whether the main video is a live program. */
	public boolean isLive() {
		return false;
	}

	/** Whether the ad video has played to its end. */
	public boolean isPlayEnd() {
		return false;
	}
}
