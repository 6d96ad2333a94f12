/*
 * Any parse error while resolving a virtual video's URL posts a fail message, which resets
 * playback after 100 ms.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import com.zalnera.android.player.virtual.ParseCallback;

class VirtualPlayListener implements ParseCallback {
	
	final PlaybackController playback;
	
	VirtualPlayListener(final PlaybackController d) {
		this.playback = d;
	}

	@Override
	public void onError(int errcode, String message) {
		playback.handler.sendEmptyMessageDelayed(PlaybackHandler.MSG_PLAY_FAILED, 100);
	}

}
