package com.zalnera.androidtv.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalnera.androidpad.update.UpdateProgressActivity;

/**
 * The start screen's handler: loading done (MSG_LOADED; home, unless the screen was stopped, which
 * goes home when it starts again), a newer version to install (MSG_UPDATE), and a retry after
 * no network (MSG_RETRY).
 */
final class StartupHandler extends Handler {
	static final int MSG_LOADED = 1;
	static final int MSG_UPDATE = 2;
	static final int MSG_RETRY = 3;

	private final TVFirstActivity activity;

	StartupHandler(TVFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_LOADED:
			activity.loadFinished = true;
			activity.loadThread = null;
			if (!activity.stopped) {
				activity.goHome();
			}
			break;
		case MSG_UPDATE:
			activity.loadThread = null;
			activity.startActivity(new Intent(activity, UpdateProgressActivity.class));
			activity.finish();
			break;
		case MSG_RETRY:
			activity.checkNetworkAndLoad();
			break;
		default:
			break;
		}
	}
}
