package com.zalnera.androidpad.ui;

import com.zalnera.android.data.model.VideoInfo;

/**
 * A video given without its programme (not an OnDemandVideo) is played by its own id: the page's
 * handler plays it, or says it cannot when the video has no id.
 */
class PlayThread extends Thread {

	private final VideoPlayerActivity activity;

	PlayThread(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		VideoInfo video = activity.videoInfo;
		long id = video == null ? 0L : video.getVid() > 0L ? video.getVid() : video.getId();
		if (id <= 0L) {
			activity.handler.sendEmptyMessage(UiHandler2.MSG_PLAY_FAILED);
		} else {
			activity.handler.sendMessage(activity.handler.obtainMessage(UiHandler2.MSG_PLAY_VIDEO, Long.valueOf(id)));
		}
	}
}
