package com.zalnera.androidpad.ui;

import android.view.View;
import android.widget.AdapterView;

/** A tip picked under the search box (the box now holds it) is searched. */
class TipItemClickListener implements AdapterView.OnItemClickListener {

	private final SearchResultActivity activity;

	TipItemClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.doSearch(false);
	}
}
