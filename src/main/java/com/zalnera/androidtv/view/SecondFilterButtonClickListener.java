package com.zalnera.androidtv.view;

import android.view.View;

/** The filter panel's reset button: every row back to "all", the order back to the default. */
final class SecondFilterButtonClickListener implements View.OnClickListener {
	private final TVVideoFilterView view;

	SecondFilterButtonClickListener(TVVideoFilterView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.resetSelection();
		if (view.filterCallback != null) {
			view.filterCallback.onFilterReset();
		}
	}
}
