package com.zalnera.androidphone.layout;

import com.zalnera.android.data.model.LiveList;
import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;

/**
 * Asks the stream SDK for the live video's play address on its own thread; the view, as the
 * controller, gets the box play and the address back.
 */
class ChannelVideoView$PullLiveStringThread extends Thread {

	final ChannelVideoView view;

	ChannelVideoView$PullLiveStringThread(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		LiveList.LiveVideo liveVideo = view.getLiveVideo();
		if (liveVideo != null && view.playItem != null) {
			StreamSDKManager.getInstance().playLiveVideo(view.getContext(), liveVideo.getVid(), liveVideo.dateTime,
					liveVideo.startTime, liveVideo.endTime, view.currentFt, 0, view.playItem.viewFrom,
					liveVideo.isSportsPlay(), view);
		}
	}
}
