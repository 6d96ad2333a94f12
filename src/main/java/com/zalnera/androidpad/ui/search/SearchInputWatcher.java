/*
 * Keeps the result screen's clear button and history drop-down in step with the search box text
 * after each edit.
 */
package com.zalnera.androidpad.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Typing shows matching earlier searches and the clear button while there is text. */
class SearchInputWatcher implements TextWatcher {

	private final SearchResultActivity activity;

	SearchInputWatcher(SearchResultActivity activity) {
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
		String text = s.toString().trim();
		// The trimmed length decides, so a box holding only spaces hides the clear button.
		activity.clearButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
		// The null check covers edits made before the popup exists. Requiring focus means edits
		// while the box is unfocused never open the drop-down.
		if (activity.suggestPopup != null && activity.searchInput.hasFocus()) {
			activity.suggestPopup.setKeyword(text);
		}
	}
}
