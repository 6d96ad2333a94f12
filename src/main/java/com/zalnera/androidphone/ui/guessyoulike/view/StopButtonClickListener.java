/*
 * A tap restarts playback by calling startPlay on the recommend view's player view.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.view.View;

class StopButtonClickListener implements View.OnClickListener {
	final RecommendPlayView view;
	
	StopButtonClickListener(RecommendPlayView v) {
		view = v;
	}

	@Override
	public void onClick(View v) {
		view.playerView.startPlay();
	}
}
