/*
 * Message 0 refreshes the progress every second and stops re-posting once playback ends. Message 1
 * toggles the seek layout during playback: it hides only when visible and not paused, so a paused
 * player keeps it shown.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.os.Handler;
import android.os.Message;

class RecommendPlayHandler extends Handler {
	final RecommendPlayView view;
	
	RecommendPlayHandler(RecommendPlayView v) {
		view = v;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (view.playerView.isInPlaybackState()) {
				view.handler.sendEmptyMessageDelayed(0, 1000);
				view.controller.updateProgress();
			}
		} else if (msg.what == 1) {
			if (view.playerView.isInPlaybackState()) {
				if (view.controller.isSeekLayoutVisible() && !view.playerView.isPaused())
					view.controller.setSeekLayoutVisible(false);
				else
					view.controller.setSeekLayoutVisible(true);
			}
		}
	}
}
