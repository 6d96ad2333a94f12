package com.zalnera.androidphone.ui.videoplayer.logic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while the player keeps playing sound in the background (its notification is up), so the
 * system keeps the app's process alive for it. AudioBackManager starts it with the notification
 * and stops it when the notification goes.
 */
public class AudioBackService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Not restarted after the process is killed: the player is gone with it.
		return START_NOT_STICKY;
	}
}
