package com.zalnera.androidtv.ui.sport;

import android.view.KeyEvent;
import android.view.View;

/**
 * The search box at the top of the sports list: left and right go nowhere, down goes to the
 * filter last focused.
 */
final class SearchKeyListener implements View.OnKeyListener {
	private final TVSportsListActivity activity;

	SearchKeyListener(TVSportsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && activity.filterHolder != null) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				activity.restoreFocus();
			}
			return true;
		}
		return false;
	}
}
