package com.zalnera.androidpad.ui.recommend;

import android.view.MotionEvent;
import android.view.View;

/** While a finger is on the covers they do not switch by themselves. */
class CoverTouchListener implements View.OnTouchListener {

	private final RecommendCover cover;

	CoverTouchListener(RecommendCover cover) {
		this.cover = cover;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			cover.cancelAutoSwitch();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			cover.scheduleAutoSwitch();
			break;
		default:
			break;
		}
		return false;
	}
}
