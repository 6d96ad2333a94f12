/*
 * Background thread that asks the stream SDK singleton to start a live video. It reads the video's
 * id, date and start/end times, the playing device's ft value, and the play item's viewFrom and
 * sports flag from the objects given to the constructor. Playback events go to the supplied
 * listener.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import com.zalnera.android.data.model.LiveList;
import com.zalnera.androidphone.ui.videoplayer.NullPlayController;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;

class LivePlayThread extends Thread {

	final PlayItem playItem;
	final LiveList.LiveVideo video;
	final PlaybackController playback;
	final NullPlayController listener;

	LivePlayThread(PlaybackController playback, LiveList.LiveVideo video, PlayItem playItem, NullPlayController listener) {
		this.playback = playback;
		this.video = video;
		this.playItem = playItem;
		this.listener = listener;
	}

	@Override
	public void run() {
		// The last argument is 3 when the playback controller reports ppvod support and 2
		// otherwise; -1 and 103 are passed through unchanged.
		StreamSDKManager.getInstance().playLiveVideo(playback.context, video.getVid(), video.dateTime,
				video.startTime, video.endTime, -1, playback.playingDevice.ft, playItem.viewFrom,
				playItem.liveVideo.isSportsPlay(), listener, 103, playback.supportsPpvod() ? 3 : 2);
	}
}
