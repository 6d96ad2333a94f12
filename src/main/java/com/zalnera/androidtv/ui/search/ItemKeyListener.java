package com.zalnera.androidtv.ui.search;

import android.view.KeyEvent;
import android.view.View;

/**
 * A result tile of the keyboard search screen: records the key that moves the focus (the paging
 * reads it), holding left and right back while a group scrolls and letting only every fourth
 * repeat of a held key through.
 */
final class ItemKeyListener implements View.OnKeyListener {
	private final TVSearchNewActivity activity;

	ItemKeyListener(TVSearchNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean sideways = keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
		if (sideways && (activity.keyLocked || event.getRepeatCount() % 4 != 0)) {
			return true;
		}
		activity.keyCode = keyCode;
		return false;
	}
}
