package com.zalnera.androidpad.layout;

import android.text.TextUtils;

import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.android.util.Logger;

/**
 * Plays a live channel off the UI thread: loads its play info, takes the stream chosen (else the
 * live default) and opens its address directly (no pre-roll ad, no history).
 */
class LivePlayThread extends Thread {

	private final ChannelVideoView view;

	LivePlayThread(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		LiveVideo live = view.getLiveVideo();
		int channelId = live == null ? 0 : live.getId();
		int stream = channelId <= 0 ? -1 : ChannelVideoView.resolveStreamFor(view, channelId, view.channelIndex);
		String url = stream == -1 || view.channelInfo == null ? null : view.channelInfo.getPlayUrl(stream);
		if (TextUtils.isEmpty(url)) {
			Logger.error("no live stream for " + channelId);
			view.post(new PlayFailedRunnable(view));
			return;
		}
		view.channelIndex = stream;
		view.playUrl = url;
		ChannelVideoView.openUrlDirectFor(view, url);
	}
}
