/*
 * Reacts to playback completion of the view's current player only: it sets playState and
 * targetState to 5 and calls the view's onCompletion, ignoring callbacks from any other player.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import com.zalnera.player.VideoPlayer;
import com.zalnera.player.OnCompletionListener;

class PlayerPreparedListener implements OnCompletionListener {
	final BaseTextureView view;

	PlayerPreparedListener(BaseTextureView v) {
		this.view = v;
	}

	@Override
	public void onCompletion(VideoPlayer mp) {
		if (mp == view.mediaPlayer) {
			view.playState = 5;
			view.targetState = 5;
			view.onCompletion(mp);
		}
	}
}
