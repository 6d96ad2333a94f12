/*
 * When the confirming button is pressed, the kept app is downloaded through DownloadAppActions,
 * with the screen that built this listener as the activity.
 */
package com.zalnera.androidpad.ui.live;

import android.app.Activity;
import android.content.DialogInterface;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;

/** Agreed: the app offered by the live screen is queued for download. */
class DownloadConfirmListener implements DialogInterface.OnClickListener {

	private final Activity activity;
	private final AppDetail app;

	/**
	 * Two constructors let either live screen build it; both keep only the activity and the app.
	 */
	DownloadConfirmListener(LiveActivity activity, AppDetail app) {
		this.activity = activity;
		this.app = app;
	}

	DownloadConfirmListener(LiveSportActivity activity, AppDetail app) {
		this.activity = activity;
		this.app = app;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DownloadAppActions.startDownload(activity, app);
	}
}
