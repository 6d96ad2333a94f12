package com.zalnera.androidpad.layout;

import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.Logger;

/**
 * Plays an on-demand episode off the UI thread: loads the play info of the episode (else of the
 * video), picks the stream chosen (else the default), and opens its address, after the pre-roll
 * ad when one must be checked.
 */
class DefaultPlayThread extends Thread {

	private final ChannelVideoView view;

	DefaultPlayThread(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		int channelId = channelIdOf(view.getVideoInfo(), view.getDMCEvent());
		int stream = channelId <= 0 ? -1 : ChannelVideoView.resolveStreamFor(view, channelId, view.channelIndex);
		String url = stream == -1 || view.channelInfo == null ? null : view.channelInfo.getPlayUrl(stream);
		if (TextUtils.isEmpty(url)) {
			Logger.error("no stream for " + channelId);
			view.post(new PlayFailedRunnable(view));
			return;
		}
		view.channelIndex = stream;
		view.playUrl = url;
		if (view.canSkipAd()) {
			ChannelVideoView.openOnUiThreadFor(view, Uri.parse(url), "");
		} else {
			view.adTask = new AdTask(view, Uri.parse(url));
			view.adTask.start();
		}
	}

	/** The id the play info is asked by: the episode's vid, else the video's; 0 when none. */
	static int channelIdOf(VideoInfo video, DMCEvent episode) {
		if (episode != null && episode.getVid() > 0L) {
			return (int) episode.getVid();
		}
		return video == null ? 0 : (int) video.getVid();
	}
}
