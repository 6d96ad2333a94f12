package com.zalnera.androidpad.ui;

import java.util.TimerTask;

/** The player page's online report, once a period (ConfigUtil's online period) while a video plays. */
class PeriodicTask extends TimerTask {

	private final VideoPlayerActivity activity;

	PeriodicTask(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(UiHandler2.MSG_ONLINE);
	}
}
