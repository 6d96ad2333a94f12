package com.zalnera.androidpad.ui;

import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.videoplayer.PlayEvents;
import com.zalnera.androidpad.ui.videoplayer.PlayerListener;

/**
 * What the player page does with its player's events: the controls follow a video that starts, a
 * failed play or a missing episode is said, and the page closes when the last episode ends.
 */
class PlayerListenerImpl implements PlayerListener {

	private final VideoPlayerActivity activity;

	PlayerListenerImpl(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoading(boolean loading) {
	}

	@Override
	public void onStateChanged(int state) {
		if (activity.controller == null) {
			return;
		}
		if (state == 3) {
			activity.controller.updateFromPlayer();
		} else if (state == PlayEvents.STATE_FAILED) {
			Toast.makeText(activity, R.string.pad_player_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSeekPercent(int percent) {
		if (activity.controller != null) {
			activity.controller.refresh();
		}
	}

	@Override
	public void onNoEpisode() {
		Toast.makeText(activity, R.string.detail_no_episode, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCompletion() {
		activity.finish();
	}
}
