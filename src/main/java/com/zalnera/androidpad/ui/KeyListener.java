package com.zalnera.androidpad.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** The player's network and exit dialogs cannot be cancelled: the back key leaves the player. */
class KeyListener implements DialogInterface.OnKeyListener {

	private final VideoPlayerActivity activity;

	KeyListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			activity.finish();
		}
		return true;
	}
}
