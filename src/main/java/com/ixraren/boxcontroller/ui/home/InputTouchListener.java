package com.ixraren.boxcontroller.ui.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the input box brings the keyboard panel up (showKeyboard does nothing when it is up).
 */
final class InputTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	InputTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.showKeyboard();
		}
		return false;
	}
}
