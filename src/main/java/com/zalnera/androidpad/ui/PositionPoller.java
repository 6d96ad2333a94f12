package com.zalnera.androidpad.ui;

import android.view.View;

/** The category screen's sort buttons (by rank, date, rating). */
class PositionPoller implements View.OnClickListener {

	private final CategoryActivity activity;

	PositionPoller(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSortClicked(v);
	}
}
