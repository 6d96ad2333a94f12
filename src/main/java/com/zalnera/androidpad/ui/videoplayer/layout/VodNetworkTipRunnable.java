package com.zalnera.androidpad.ui.videoplayer.layout;

import android.widget.Toast;

import com.zalnera.androidpad.R;

/** On the carrier's network an on-demand video plays over the carrier's plan: said once a play. */
class VodNetworkTipRunnable implements Runnable {

	private final ChannelVideoView view;

	VodNetworkTipRunnable(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.toast == null) {
			view.toast = Toast.makeText(view.getContext(), R.string.player_vod_carrier_tip, Toast.LENGTH_LONG);
			view.toast.show();
		}
	}
}
