package com.zalnera.androidpad.layout;

import android.os.Handler;
import android.os.Message;

/**
 * The player's clock: message 1, sent when the video starts, refreshes the controller's time and
 * progress once a second while the video plays.
 */
class MessageHandler extends Handler {

	private final ChannelVideoView view;

	MessageHandler(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		VideoPlayerController controller = view.getController();
		if (controller != null) {
			controller.refresh();
		}
		if (view.isPlaying()) {
			sendEmptyMessageDelayed(1, 1000L);
		}
	}
}
