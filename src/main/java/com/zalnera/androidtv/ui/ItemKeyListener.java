package com.zalnera.androidtv.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * The key listener of the list tiles of the category screens (TVCategoryNewActivity,
 * TVCategorySportsActivity): it records the key that moves the focus, which the screen's paging
 * reads when the next tile gains focus, and holds left and right back while a page scrolls.
 */
final class ItemKeyListener implements View.OnKeyListener {
	private final TVCategoryNewActivity categoryActivity;
	private final TVCategorySportsActivity sportsActivity;

	ItemKeyListener(TVCategoryNewActivity activity) {
		this.categoryActivity = activity;
		this.sportsActivity = null;
	}

	ItemKeyListener(TVCategorySportsActivity activity) {
		this.categoryActivity = null;
		this.sportsActivity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean sideways = keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
		boolean locked = categoryActivity != null ? categoryActivity.keyLocked : sportsActivity.keyLocked;
		if (sideways && locked) {
			return true;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (categoryActivity != null) {
				categoryActivity.lastKeyCode = keyCode;
			} else {
				sportsActivity.keyCode = keyCode;
			}
		}
		return false;
	}
}
