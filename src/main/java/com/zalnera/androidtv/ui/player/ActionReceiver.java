package com.zalnera.androidtv.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.NetworkUtil;

/**
 * What the player hears while it plays: a command of the DLNA renderer (pause, resume, stop,
 * seek, volume, mute), a volume change (told back to the renderer), the network gone (a video of
 * the server stops with the error dialog), and the screen unlocked (playing resumes).
 */
final class ActionReceiver extends BroadcastReceiver {
	static final String ACTION_DMR = "com.zalnera.dlna.dmr.ACTION_DMR_TV";
	/** The renderer command that reports the volume (in percent). */
	static final int DMR_VOLUME = 13;

	private final TVPlayerActivity activity;

	ActionReceiver(TVPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_DMR.equals(action)) {
			if (intent.getExtras() != null) {
				activity.handleCommand(intent.getExtras());
			}
		} else if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
			TVVideoView.sendDmrCommand(context, DMR_VOLUME, activity.getVolumePercent());
		} else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
			PlayParams params = activity.videoView.playParams;
			if (!NetworkUtil.isNetworkAvailable(context) && params != null && !params.isLocalFile()) {
				activity.videoView.pausePlayback();
				activity.showDialog(2);
			}
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			activity.videoView.resumePlayback();
		}
	}
}
