package com.zalnera.androidpad.ui.app_recommend;

import android.content.DialogInterface;

/** The ad dialog was closed: the store opens its default list. */
class AdCancelListener implements DialogInterface.OnCancelListener {

	private final GameStoreActivity activity;

	AdCancelListener(GameStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (!activity.isFinishing()) {
			activity.loadDefaultGames();
		}
	}
}
