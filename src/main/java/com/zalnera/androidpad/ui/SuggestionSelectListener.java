package com.zalnera.androidpad.ui;

import android.view.View;

/** A tab of the main screen shows its page. */
class SuggestionSelectListener implements View.OnClickListener {

	private final MainFragmentActivity activity;

	private final int index;

	SuggestionSelectListener(MainFragmentActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.selectPage(index);
	}
}
