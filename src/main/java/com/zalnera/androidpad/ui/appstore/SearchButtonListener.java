package com.zalnera.androidpad.ui.appstore;

import android.view.View;

/** The search button of the app store's category page: searches for the typed text. */
class SearchButtonListener implements View.OnClickListener {
	private final AppChinaCategoryView view;

	SearchButtonListener(AppChinaCategoryView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.doSearch();
	}
}
