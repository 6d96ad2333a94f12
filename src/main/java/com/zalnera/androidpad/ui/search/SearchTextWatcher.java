package com.zalnera.androidpad.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing shows the earlier searches that start with the text; an empty box hides them. */
class SearchTextWatcher implements TextWatcher {

	private final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.suggestPopup != null) {
			activity.suggestPopup.setKeyword(s.toString().trim());
		}
	}
}
