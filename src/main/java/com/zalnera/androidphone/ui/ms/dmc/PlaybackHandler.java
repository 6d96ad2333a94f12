/*
 * Turns delayed start and failure messages into startPlayback and resetPlayback calls on the
 * controller, ignoring any other code.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.os.Handler;
import android.os.Message;

class PlaybackHandler extends Handler {
	
	static final int MSG_START_PLAY = 105;
	static final int MSG_PLAY_FAILED = 104;
	
	final PlaybackController playback;
	
	PlaybackHandler(final PlaybackController d) {
		this.playback = d;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_START_PLAY:
			playback.startPlayback();
			break;
		case MSG_PLAY_FAILED:
			playback.resetPlayback();
			break;
		}
	}
}
