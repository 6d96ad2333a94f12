package com.zalnera.androidpad.ui.gamecenter;

import android.app.Activity;
import android.content.Context;

import com.zalnera.androidpad.ui.download.DownloadManager;

/** Readies the game center: the download folder games are saved in. */
public class GameCenterInitializer {

	private final Context context;

	public GameCenterInitializer(Context context) {
		this.context = context.getApplicationContext();
	}

	public void start(Activity activity) {
		DownloadManager.getInstance(context).initDownloadPath(DownloadManager.defaultDirectory);
	}
}
