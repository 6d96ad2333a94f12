package com.zalnera.androidpad.ui.videoplayer.layout;

import android.widget.Toast;

import com.zalnera.androidpad.R;

/** No connection: the live channel cannot load; the error shows and the user is told why. */
class NetworkUnavailableRunnable implements Runnable {

	private final ChannelVideoView view;

	NetworkUnavailableRunnable(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.adController.showError();
		Toast.makeText(view.getContext(), R.string.player_no_network, Toast.LENGTH_SHORT).show();
	}
}
