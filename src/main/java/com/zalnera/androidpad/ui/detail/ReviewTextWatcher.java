/*
 * Keeps the activity's counter showing LIMIT minus the current text length after each edit;
 * ReviewSubmitListener enforces the same LIMIT.
 */
package com.zalnera.androidpad.ui.detail;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows how many of the 150 characters are left. */
class ReviewTextWatcher implements TextWatcher {

	static final int LIMIT = 150;

	private final ReviewActivity activity;

	ReviewTextWatcher(ReviewActivity activity) {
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
		// Counts the untrimmed text and can go negative: 160 characters show -10.
		activity.countView.setText(String.valueOf(LIMIT - s.length()));
	}
}
