package com.zalnera.androidphone.layout;

import com.zalnera.android.ad.listener.AdPlayerListener;
import com.zalnera.android.util.LogUtils;
import com.zalnera.player.OnCompletionListener;
import com.zalnera.player.VideoPlayer;

/**
 * The end of a video ad played in the channel view: the ad hears it, and goes on to its next
 * material or ends; the main video's listeners come back when the main video is played.
 */
class AdCompletionListener implements OnCompletionListener {

	final ChannelVideoView view;

	final AdPlayerListener listener;

	AdCompletionListener(ChannelVideoView view, AdPlayerListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void onCompletion(VideoPlayer videoPlayer) {
		LogUtils.info("adlog: video ad completed, vvid " + view.getVvid());
		if (listener != null) {
			listener.onCompletion(videoPlayer);
		}
	}
}
