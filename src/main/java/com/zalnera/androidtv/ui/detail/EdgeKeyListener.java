package com.zalnera.androidtv.ui.detail;

import android.view.KeyEvent;
import android.view.View;

/** The last episode of the new detail page's popup: right and down go nowhere; other keys as on any episode. */
final class EdgeKeyListener implements View.OnKeyListener {
	private final TVChannelDetailNewActivity activity;

	EdgeKeyListener(TVChannelDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			return true;
		}
		return activity.onKey(v, keyCode, event);
	}
}
