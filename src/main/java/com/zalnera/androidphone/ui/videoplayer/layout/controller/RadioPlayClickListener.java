/*
 * Toggles radio playback by pausing when the player is playing and resuming otherwise. It then
 * refreshes the controller's status text and icon from the new state.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

class RadioPlayClickListener implements View.OnClickListener {

	final RadioMediaController controller;

	RadioPlayClickListener(RadioMediaController controller) {
		this.controller = controller;
	}

	public void onClick(View view) {

		if (controller.playerCallback.isPlaying()) {
			controller.playerCallback.pause();
		} else {
			controller.playerCallback.resume();
		}

		controller.updatePlayState();
	}
}
