package com.zalnera.androidpad.ui.recommend;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A tap on the recent row opens the record under the finger. */
class RecentGestureListener extends GestureDetector.SimpleOnGestureListener {

	private final RecommendRecentAdapter adapter;

	RecentGestureListener(RecommendRecentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		adapter.handleTouch(e);
		return true;
	}
}
