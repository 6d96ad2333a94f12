/*
 * Maps keyboard actions in the start screen's search box to the same search the button runs.
 */
package com.zalnera.androidpad.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search (or enter) key searches for the text in the box. */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

	private final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// An IME search action, an IME done action and a hardware enter press all count. Matching
		// only ACTION_DOWN keeps a single enter press from also searching on key up.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.search();
			return true;
		}
		return false;
	}
}
