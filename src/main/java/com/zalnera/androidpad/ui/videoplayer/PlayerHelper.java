package com.zalnera.androidpad.ui.videoplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.zalnera.androidpad.layout.ChannelVideoView;
import com.zalnera.androidpad.layout.VideoPlayerController;

/**
 * The old player page's helper: while the page lives, headphones pulled out pause the video (the
 * sound would otherwise go to the speaker) and the controls show it; release() lets it go.
 */
public class PlayerHelper {

	private Activity activity;

	private ChannelVideoView videoView;

	private VideoPlayerController controller;

	private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (videoView != null && videoView.isPlaying()) {
				videoView.pausePlayback();
				if (controller != null) {
					controller.show();
				}
			}
		}
	};

	public PlayerHelper(Activity activity, ChannelVideoView videoView, VideoPlayerController controller) {
		this.activity = activity;
		this.videoView = videoView;
		this.controller = controller;
		activity.registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
	}

	public void release() {
		if (activity != null) {
			activity.unregisterReceiver(noisyReceiver);
		}
		activity = null;
		videoView = null;
		controller = null;
	}
}
