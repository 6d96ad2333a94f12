package com.zalnera.androidpad.ui.appstore;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The search box of the app store's category page: the keyboard's search or enter key searches. */
class SearchEditorListener implements TextView.OnEditorActionListener {
	private final AppChinaCategoryView view;

	SearchEditorListener(AppChinaCategoryView view) {
		this.view = view;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN)) {
			view.doSearch();
			return true;
		}
		return false;
	}
}
