/*
 * Starts live playback of the view's current live video on a separate thread. It passes the live
 * video's vid, date, start and end times, the view's quality, view source and sports flag, with
 * the view itself as the last argument, and does nothing when there is no live video.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;

public class ChannelPlayThread extends Thread {
	final ChannelTextureView view;

	public ChannelPlayThread(ChannelTextureView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.playItem == null || view.playItem.liveVideo == null)
			return;

		LiveVideo liveVideo = view.playItem.liveVideo;
		StreamSDKManager.getInstance().playLiveVideo(
				view.getContext(), liveVideo.getVid(), liveVideo.dateTime,
				liveVideo.startTime, liveVideo.endTime, view.currentQuality, 0,
				view.playItem.viewFrom, view.isSportsLive(), view);
	}
}
