package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.app.Activity;

/** Loads the game center's lists (running downloads, new-server games) on the main thread's turn. */
class LoaderTask extends BaseLoader {

	private final GameCenterActivity2 activity;
	private final Activity host;

	LoaderTask(GameCenterActivity2 activity, Activity host) {
		this.activity = activity;
		this.host = host;
	}

	@Override
	public void run() {
		if (released || activity.downloadLayouts == null) {
			return;
		}
		host.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (released) {
					return;
				}
				for (GameCenter2DownloadLayout layout : activity.downloadLayouts) {
					layout.loadData();
				}
			}
		});
	}
}
