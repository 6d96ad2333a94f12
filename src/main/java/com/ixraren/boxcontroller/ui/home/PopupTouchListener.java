package com.ixraren.boxcontroller.ui.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the "more" popup's background (outside its buttons) close it. A focusable popup
 * keeps the touch; another lets it through.
 */
final class PopupTouchListener implements View.OnTouchListener {
	final MainActivity activity;
	private final boolean isFocusable;

	PopupTouchListener(MainActivity activity, boolean isFocusable) {
		this.activity = activity;
		this.isFocusable = isFocusable;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.dismissMorePopup();
		}
		return isFocusable;
	}
}
