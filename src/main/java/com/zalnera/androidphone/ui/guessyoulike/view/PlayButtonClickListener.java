package com.zalnera.androidphone.ui.guessyoulike.view;

import android.view.View;

/**
 * The first tap posts message 1 after 200 ms; RecommendPlayHandler then toggles the seek layout.
 */
class PlayButtonClickListener implements View.OnClickListener {
	final RecommendPlayView view;
	
	PlayButtonClickListener(RecommendPlayView v) {
		view = v;
	}

	@Override
	public void onClick(View v) {
		// A paused player is resumed at once, whatever is pending.
		if (view.playerView.isPaused()) {
			view.playerView.start2();
			return;
		}
		
		// a second tap while the delayed toggle is still pending pauses the player
		if (view.handler.hasMessages(1)) {
			if (view.playerView.isPlayingState()) {
				view.playerView.pause();
			}
			return;
		}
		
		view.handler.sendEmptyMessageDelayed(1, 200);
	}
}
