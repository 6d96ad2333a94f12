package com.ixraren.boxcontroller.ui.home;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key (done, go, search...) is the box editor's enter.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
	final MainActivity activity;

	EditorActionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.connector.sendText("IME_enter_key");
		return true;
	}
}
