package com.zalnera.androidpad.ui.recommend;

import android.view.MotionEvent;
import android.view.View;

/** The recent row's touches go to its gesture detector; the gallery still scrolls. */
class RecentTouchListener implements View.OnTouchListener {

	private final RecommendRecentAdapter adapter;

	RecentTouchListener(RecommendRecentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		adapter.gestureDetector.onTouchEvent(event);
		return false;
	}
}
