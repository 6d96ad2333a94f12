/*
 * Clears away input aids when the user starts touching the result list, then lets the list handle
 * the touch as usual.
 */
package com.zalnera.androidpad.ui.search;

import android.view.MotionEvent;
import android.view.View;

/** Touching the results hides the keyboard and the earlier searches. */
class ResultListTouchListener implements View.OnTouchListener {

	private final SearchResultActivity activity;

	ResultListTouchListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.hideKeyboard();
			activity.suggestPopup.dismiss();
		}
		// Returning false leaves the event unconsumed, so the list still scrolls and clicks
		// normally.
		return false;
	}
}
