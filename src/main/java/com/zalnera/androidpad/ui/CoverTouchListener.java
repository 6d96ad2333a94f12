package com.zalnera.androidpad.ui;

import android.view.MotionEvent;
import android.view.View;

/** While a finger is on the covers they do not switch by themselves. */
class CoverTouchListener implements View.OnTouchListener {

	private final RecommendActivity activity;

	CoverTouchListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.stopAutoSwitch();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.startAutoSwitch();
			break;
		default:
			break;
		}
		return false;
	}
}
