package com.zalnera.androidpad.ui.ms.dmc;

import android.content.DialogInterface;

import com.zalnera.androidpad.ui.download.DownloadManager;

/**
 * After the "playback goes on" notice is closed, it is not shown again and the screen closes;
 * the renderer keeps playing.
 */
class DismissListener implements DialogInterface.OnDismissListener {

	private final DMCControllerActivity activity;

	DismissListener(DMCControllerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		DownloadManager.setPromptDisabled(activity, "prompt_1");
		activity.finish();
	}
}
