package com.ixraren.boxcontroller.ui.home;

import android.view.KeyEvent;
import android.view.View;

/**
 * Delete pressed in an empty input box changes no text, so InputTextWatcher sends nothing: the
 * delete key (67) goes to the box here.
 */
final class KeyInputListener implements View.OnKeyListener {
	final MainActivity activity;

	KeyInputListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
				&& activity.inputEditText.getText().length() == 0) {
			activity.connector.sendKey(KeyEvent.KEYCODE_DEL);
			return true;
		}
		return false;
	}
}
