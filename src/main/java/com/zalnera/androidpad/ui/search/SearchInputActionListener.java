/*
 * Routes the result screen's keyboard search actions through the search button, so they share its
 * empty-text check, history saving and popup dismissal.
 */
package com.zalnera.androidpad.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search key searches for the text in the box. */
class SearchInputActionListener implements TextView.OnEditorActionListener {

	private final SearchResultActivity activity;

	SearchInputActionListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			// performClick runs the button's click listener at once; returning true tells the
			// editor the action was handled.
			activity.searchButton.performClick();
			return true;
		}
		return false;
	}
}
