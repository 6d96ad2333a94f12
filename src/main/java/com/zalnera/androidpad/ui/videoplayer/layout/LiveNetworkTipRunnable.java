package com.zalnera.androidpad.ui.videoplayer.layout;

import android.widget.Toast;

import com.zalnera.androidpad.R;

/** On the carrier's network a live channel plays over the carrier's plan: said once a play. */
class LiveNetworkTipRunnable implements Runnable {

	private final ChannelVideoView view;

	LiveNetworkTipRunnable(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.toast == null) {
			view.toast = Toast.makeText(view.getContext(), R.string.player_live_carrier_tip, Toast.LENGTH_LONG);
			view.toast.show();
		}
	}
}
