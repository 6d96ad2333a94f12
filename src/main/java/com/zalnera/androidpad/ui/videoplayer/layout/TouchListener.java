package com.zalnera.androidpad.ui.videoplayer.layout;

import android.view.MotionEvent;
import android.view.View;

/** The comment panel lies over the player: touches on it stay with it. */
class TouchListener implements View.OnTouchListener {

	private final PlayerCommentView view;

	TouchListener(PlayerCommentView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return view.getVisibility() == View.VISIBLE;
	}
}
