package com.zalnera.androidtv.view;

import android.view.View;

/** One of the filter panel's three orders clicked. */
final class SortOptionClickListener implements View.OnClickListener {
	private final TVVideoFilterView view;

	SortOptionClickListener(TVVideoFilterView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.onSortSelected(v);
	}
}
