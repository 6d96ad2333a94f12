package com.zalnera.androidphone.ui.buy;

import android.view.MotionEvent;
import android.view.View;

/** While the loading cover shows, it takes every touch, so nothing beneath can be pressed. */
class LoadingTouchListener implements View.OnTouchListener {
	final SingleMovieBuyActivity activity;

	LoadingTouchListener(SingleMovieBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
