/*
 * Receives the address lookup's outcome for the renderer activity. onLoaded makes the item the
 * session's current, active one, updates the title, hides the loading view and sends the address
 * with setUri. onFailed hides the loading view, shows an error and closes the screen.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;

/**
 * Pushes the address PlayInfoLoader found to the renderer, or ends the session when there is
 * none.
 */
class PlayInfoCallback {

	private final DMCControllerActivity activity;

	PlayInfoCallback(DMCControllerActivity activity) {
		this.activity = activity;
	}

	void onLoaded(PlayItem item, String url) {
		// A reply that arrives after the session is gone or while the screen is closing is
		// dropped.
		if (activity.playingDevice == null || activity.isFinishing()) {
			return;
		}
		activity.playingDevice.playItem = item;
		activity.playingDevice.active = true;
		activity.playInfoStarted = true;
		if (activity.playerView != null) {
			activity.playerView.setTitle(item.getTitle(activity));
			activity.playerView.hideLoading();
		}
		DMCUIReceiver.setUri(activity, activity.playingDevice.device.id, url);
	}

	void onFailed() {
		// A failure that arrives while the screen is already closing is ignored.
		if (activity.isFinishing()) {
			return;
		}
		if (activity.playerView != null) {
			activity.playerView.hideLoading();
		}
		Toast.makeText(activity, R.string.toast_error, Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
