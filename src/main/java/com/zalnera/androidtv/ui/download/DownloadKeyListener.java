package com.zalnera.androidtv.ui.download;

import android.view.KeyEvent;
import android.view.View;

/** The first download tab sits at the left edge: left goes nowhere. */
final class DownloadKeyListener implements View.OnKeyListener {
	final TVDownload view;

	DownloadKeyListener(TVDownload view) {
		this.view = view;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
	}
}
