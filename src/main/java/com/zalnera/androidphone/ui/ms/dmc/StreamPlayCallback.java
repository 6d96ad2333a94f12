/*
 * Receives the stream result for one play request, matched by its random session id. A result
 * becomes either a stored URL plus a start message, or a fail message.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.text.TextUtils;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.videoplayer.NullPlayController;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;

class StreamPlayCallback extends NullPlayController {
	final PlaybackController playback;
	final String sessionId;
	final PlayItem playItem;
	
	StreamPlayCallback(final PlaybackController d, final String sessionId, final PlayItem playItem) {
		this.playback = d;
		this.sessionId = sessionId;
		this.playItem = playItem;
	}

	@Override
	public void updateBoxPlay(String requestId, BoxPlay2 play) {
		// Results for another request id belong to an older request and are ignored.
		if (this.sessionId.equals(requestId)) {
			if (play != null && !TextUtils.isEmpty(play.playUrl)) {
				playback.playingDevice.url = play.playUrl;
				LogUtils.error("jdoe stream dlna is pp:" + playback.supportsPpvod() + ", playUrl => " + play.playUrl);
				playback.handler.sendEmptyMessageDelayed(PlaybackHandler.MSG_START_PLAY, 100);
				long vid = -1;
				if (playItem.liveVideo != null) {
					vid = playItem.liveVideo.getVid();
				} else if (playItem.video != null) {
					vid = playItem.video.vid;
				}
				// Once the URL is stored, the stream SDK is closed for the item's vid. The live
				// video's vid is preferred, and -1 is used when the item has neither.
				StreamSDKManager.getInstance().closeStreamSDK(103, vid);
			} else {
				playback.handler.sendEmptyMessageDelayed(PlaybackHandler.MSG_PLAY_FAILED, 100);
			}
		}
	}

	@Override
	public void failPlay(String requestid, int errorcode) {
		if (sessionId.equals(requestid)) {
			playback.handler.sendEmptyMessageDelayed(PlaybackHandler.MSG_PLAY_FAILED, 100);
		}
	}

	@Override
	public String getVvid() {
		return sessionId;
	}

}
