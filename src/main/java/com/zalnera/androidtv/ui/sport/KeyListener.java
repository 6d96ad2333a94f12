package com.zalnera.androidtv.ui.sport;

import android.view.KeyEvent;
import android.view.View;

/**
 * The search box of the sports category screen sits at the top right: left and right go nowhere,
 * down goes into the page of categories shown.
 */
final class KeyListener implements View.OnKeyListener {
	private final TVSportsCategoryActivity activity;

	KeyListener(TVSportsCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (event.getAction() == KeyEvent.ACTION_DOWN && activity.viewPager.getChildCount() > 0) {
				return activity.viewPager.requestFocus();
			}
			return false;
		default:
			return false;
		}
	}
}
