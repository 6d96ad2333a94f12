package com.zalnera.androidpad.ui.search;

import android.view.View;

/** The search box got focus: its earlier searches show; it lost it: they hide. */
class SearchInputFocusListener implements View.OnFocusChangeListener {

	private final SearchResultActivity activity;

	SearchInputFocusListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.suggestPopup.setKeyword(activity.searchInput.getText().toString().trim());
		} else {
			activity.suggestPopup.dismiss();
		}
	}
}
