/*
 * When the popup call finishes, plays the clicked video locally through its listener's playVideo,
 * using the stored path and id.
 */
package com.zalnera.androidphone.ui.download.pad;

import com.zalnera.androidphone.ui.ms.dmc.SimpleCallback;

class PlayVideoCallback implements SimpleCallback {

	final LocalVideoClickListener owner;

	PlayVideoCallback(LocalVideoClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFinished() {
		owner.playVideo(owner.path, owner.videoId);
	}
}
