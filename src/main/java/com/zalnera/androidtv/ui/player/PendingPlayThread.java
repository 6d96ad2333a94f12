package com.zalnera.androidtv.ui.player;

import android.app.Activity;
import android.widget.Toast;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.utils.LocalProxy;
import com.zalnera.androidtv.R;

/**
 * Asks the server for the address of the video to play from the source chosen (unless it was
 * fetched ahead), off the main thread, and plays it (through the local P2P proxy for type "3"). With no address the next source
 * is tried; with none left the player says so and ends.
 */
final class PendingPlayThread extends Thread {
	private final TVVideoView view;
	volatile boolean cancelled;

	PendingPlayThread(TVVideoView view) {
		super("tv-play-address");
		this.view = view;
	}

	@Override
	public void run() {
		final PlayParams params = view.playParams;
		String address = params.playUrl;
		try {
			if (address == null) {
				address = ChannelDataSource.getInstance(view.getContext().getApplicationContext()).getPlayUrl(
					params.channelId, params.videoId, params.type, params.sourceType);
			}
			if (address != null && "3".equals(params.type)) {
				address = LocalProxy.getProxyUrl(address);
			}
		} catch (Exception e) {
			Logger.e(e.toString());
		}
		final String playAddress = address;
		view.post(new Runnable() {
			@Override
			public void run() {
				if (cancelled || view.playParams != params) {
					return;
				}
				view.pendingThread = null;
				if (playAddress != null) {
					params.playUrl = playAddress;
					view.playUrl(playAddress);
					return;
				}
				int next = params.nextSourceType(params.sourceType);
				if (next != -1) {
					params.setSourceType(next);
					view.prepareAndPlay(true);
				} else {
					Toast.makeText(view.getContext(), R.string.tv_play_no_address, Toast.LENGTH_LONG).show();
					((Activity) view.getContext()).finish();
				}
			}
		});
	}
}
