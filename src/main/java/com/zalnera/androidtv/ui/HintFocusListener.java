package com.zalnera.androidtv.ui;

import android.view.View;

/** The filter hint in TVCategoryActivity's header focused: the filter panel opens. */
final class HintFocusListener implements View.OnFocusChangeListener {
	private final TVCategoryActivity activity;

	HintFocusListener(TVCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.showFilterView();
		}
	}
}
