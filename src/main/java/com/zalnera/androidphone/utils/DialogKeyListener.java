package com.zalnera.androidphone.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of DialogUtil's dialogs: they cannot be cancelled, so the search key, which would
 * otherwise take the window away, is consumed; other keys go on as usual.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
