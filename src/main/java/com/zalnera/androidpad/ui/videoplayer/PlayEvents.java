/*
 * Forwards the old pad ChannelVideoView's loading, state, seek, no-episode and completion events;
 * each method asks the view for its controller or listener when it is called, so one set later is
 * still reached, and a null one is skipped.
 */
package com.zalnera.androidpad.ui.videoplayer;

import com.zalnera.androidpad.layout.ChannelVideoView;
import com.zalnera.androidpad.layout.VideoPlayerController;

/**
 * The old pad player's events, told to its controller (the loading sign) and to the page's
 * listener (setPlayerListener); either may be missing.
 */
public class PlayEvents {

	public static final int STATE_FAILED = -1;

	private final ChannelVideoView view;

	public PlayEvents(ChannelVideoView view) {
		this.view = view;
	}

	/**
	 * Only the loading change reaches the controller too; every other event goes to the listener
	 * alone.
	 */
	public void setLoading(boolean loading) {
		VideoPlayerController controller = view.getController();
		if (controller != null) {
			controller.setLoading(loading);
		}
		PlayerListener listener = view.getPlayerListener();
		if (listener != null) {
			listener.onLoading(loading);
		}
	}

	public void notifyState(int state) {
		PlayerListener listener = view.getPlayerListener();
		if (listener != null) {
			listener.onStateChanged(state);
		}
	}

	public void notifySeekPercent(int percent) {
		PlayerListener listener = view.getPlayerListener();
		if (listener != null) {
			listener.onSeekPercent(percent);
		}
	}

	public void notifyNoEpisode() {
		PlayerListener listener = view.getPlayerListener();
		if (listener != null) {
			listener.onNoEpisode();
		}
	}

	public void notifyCompletion() {
		PlayerListener listener = view.getPlayerListener();
		if (listener != null) {
			listener.onCompletion();
		}
	}
}
