/*
 * Hands each position and duration the player reports to the view's player controller, which draws
 * them.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import com.zalnera.androidpad.ui.videoplayer.PlayerController;
import com.zalnera.player.OnProgressListener;

/** The main video's position, once a second: the controls show it. */
class VideoProgressListener implements OnProgressListener {

	private final ChannelVideoView view;

	VideoProgressListener(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void onProgress(int position, int duration) {
		PlayerController controller = view.getPlayerController();
		// The view may have no controller at this point; the report is then dropped.
		if (controller != null) {
			controller.setProgress(position, duration);
		}
	}
}
