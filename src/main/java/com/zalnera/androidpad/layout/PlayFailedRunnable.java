package com.zalnera.androidpad.layout;

import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.videoplayer.PlayEvents;

/** On the UI thread: the play could not start (no play info or no stream): the page is told. */
class PlayFailedRunnable implements Runnable {

	private final ChannelVideoView view;

	PlayFailedRunnable(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.playEvents.setLoading(false);
		if (view.statusText != null) {
			view.statusText.setText(R.string.pad_player_error);
			view.statusText.setVisibility(View.VISIBLE);
		}
		view.playEvents.notifyState(PlayEvents.STATE_FAILED);
	}
}
