package com.zalnera.androidtv.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * A value in the category list screen's filter popup: records the key that moves the focus (the
 * popup's paging reads it), holding up and down back while the popup scrolls.
 */
final class FilterKeyListener implements View.OnKeyListener {
	final TVCategoryNewActivity activity;

	FilterKeyListener(TVCategoryNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean vertical = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
		if (vertical && activity.scrolling) {
			return true;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.lastKeyCode = keyCode;
		}
		return false;
	}
}
