package com.zalnera.androidpad.ui.dmc;

import android.view.MotionEvent;
import android.view.View;

/** Keeps the favourite toggle from flipping when there is no programme to keep. */
class FavoriteTouchListener implements View.OnTouchListener {

	private final DMCMediaController view;

	FavoriteTouchListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumed (the toggle stays as it is) without a controller or a programme.
		return view.controller == null || view.controller.getPlayState() == null
				|| view.controller.getPlayState().video == null;
	}
}
