/*
 * Background thread that asks the stream SDK singleton to start on-demand playback of a play item.
 * It uses the playing device's ft value and reports to the supplied listener.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import com.zalnera.androidphone.ui.videoplayer.NullPlayController;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;

class PlayStreamThread extends Thread {

	final PlayItem playItem;
	final PlaybackController playback;
	final NullPlayController listener;

	PlayStreamThread(PlaybackController playback, PlayItem playItem, NullPlayController listener) {
		this.playback = playback;
		this.playItem = playItem;
		this.listener = listener;
	}

	@Override
	public void run() {
		// The last argument is 3 when the controller reports ppvod support and 2 otherwise.
		StreamSDKManager.getInstance().playVodVideo(playback.context, playItem, playback.playingDevice.ft,
				listener, 103, playback.supportsPpvod() ? 3 : 2);
	}
}
