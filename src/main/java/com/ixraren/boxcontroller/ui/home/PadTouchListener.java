package com.ixraren.boxcontroller.ui.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * The first touch on the pad hides the touch tips. Returns false so the pad still reads the
 * gesture.
 */
final class PadTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	PadTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.hideView(activity.touchTipsView);
		}
		return false;
	}
}
