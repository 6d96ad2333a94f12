package com.zalnera.androidtv.ui.recommend;

import android.view.KeyEvent;
import android.view.View;

/** The buttons at the right end of the home screen: right goes nowhere; other keys as on any tile. */
final class TailItemKeyListener implements View.OnKeyListener {
	private final TVRecommendActivity activity;

	TailItemKeyListener(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			return true;
		}
		return activity.onKey(v, keyCode, event);
	}
}
