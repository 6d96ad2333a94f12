/*
 * After each edit, it recounts the composer text with the activity's own unit count and updates
 * the counter, the counter's color and the submit button.
 */
package com.zalnera.androidpad.ui.share;

import android.text.Editable;
import android.text.TextWatcher;

/** Counts the text against the 140-unit limit and turns the count red over it. */
class ShareTextWatcher implements TextWatcher {

	static final int LIMIT = 140;

	private final ShareActivity activity;

	ShareTextWatcher(ShareActivity activity) {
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
		int units = activity.countUnits(s.toString());
		activity.countView.setText(units + "/" + LIMIT);
		activity.countView.setTextColor(units > LIMIT ? 0xffff0000 : activity.hintView.getCurrentTextColor());
		// Submit needs 1 to 140 units; for example, 0 or 141 units disable it and 140 enables it.
		activity.submitButton.setEnabled(units > 0 && units <= LIMIT);
	}
}
