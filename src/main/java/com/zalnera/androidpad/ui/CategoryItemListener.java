package com.zalnera.androidpad.ui;

import com.zalnera.androidpad.layout.HorizontalTextListView;

/** A category of the results picked above the list: it is marked and the keyboard closes. */
class CategoryItemListener implements HorizontalTextListView.OnListItemClickListener {

	private final SearchResultActivity activity;

	CategoryItemListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int index) {
		activity.categoryList.setSelectedIndex(index);
		activity.hideKeyboard();
	}
}
