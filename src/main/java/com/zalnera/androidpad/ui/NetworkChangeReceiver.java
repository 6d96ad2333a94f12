package com.zalnera.androidpad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;

/**
 * The player page's broadcasts: a network change plays again (with the network checks of play());
 * the screen unlocked goes on with a video that the lock kept from resuming; a volume change moves
 * the controller's volume icon.
 */
class NetworkChangeReceiver extends BroadcastReceiver {

	private final VideoPlayerActivity activity;

	NetworkChangeReceiver(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (activity.videoView == null || action == null) {
			return;
		}
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			activity.play();
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			if (activity.keyguardLocked) {
				activity.keyguardLocked = false;
				activity.videoView.onActivityResume();
			}
		} else if ("android.media.VOLUME_CHANGED_ACTION".equals(action) && activity.controller != null) {
			AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			activity.controller.updateVolumeIcon(max <= 0 ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max);
		}
	}
}
