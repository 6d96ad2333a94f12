package com.zalnera.androidtv.view;

import android.view.View;

/** The filter panel's confirm button: the values picked and the order go to its callback. */
final class FirstFilterButtonClickListener implements View.OnClickListener {
	private final TVVideoFilterView view;

	FirstFilterButtonClickListener(TVVideoFilterView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.filterCallback != null) {
			view.filterCallback.onFilterConfirmed(view.selectedValues.clone(), view.sortType);
		}
	}
}
