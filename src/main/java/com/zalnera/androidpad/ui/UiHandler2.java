package com.zalnera.androidpad.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.androidpad.R;

/**
 * The player page's main thread: the video of PlayThread plays by its id, or the page says it
 * cannot; the online report of PeriodicTask is sent while a video plays.
 */
class UiHandler2 extends Handler {

	static final int MSG_PLAY_VIDEO = 1;

	static final int MSG_PLAY_FAILED = 2;

	static final int MSG_ONLINE = 3;

	private final VideoPlayerActivity activity;

	UiHandler2(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing() || activity.videoView == null) {
			return;
		}
		switch (msg.what) {
		case MSG_PLAY_VIDEO:
			DMCEvent episode = new DMCEvent();
			episode.setVid(((Long) msg.obj).longValue());
			activity.videoView.setVideo(activity.videoInfo, episode);
			activity.videoView.play();
			break;
		case MSG_PLAY_FAILED:
			Toast.makeText(activity, R.string.pad_player_error, Toast.LENGTH_SHORT).show();
			break;
		case MSG_ONLINE:
			if (activity.videoView.isPlaying() && activity.videoView.getDacHelper() != null) {
				activity.videoView.getDacHelper().sendRecord("online");
			}
			break;
		default:
			break;
		}
	}
}
