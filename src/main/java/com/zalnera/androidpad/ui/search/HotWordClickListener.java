package com.zalnera.androidpad.ui.search;

/** A hot word tapped on the search screen is searched for. */
class HotWordClickListener implements WordSelectListener {

	private final SearchActivity activity;

	HotWordClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWordSelected(String word) {
		activity.searchInput.setText(word);
		activity.search();
	}
}
