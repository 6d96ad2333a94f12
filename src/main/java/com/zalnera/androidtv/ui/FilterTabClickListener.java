package com.zalnera.androidtv.ui;

import android.view.View;

/**
 * A filter tab of the sports category screen. Tab 0 ("热门") drops every filter and loads again;
 * tab n opens the popup with the values of filter n - 1 (program type, season, format).
 */
final class FilterTabClickListener implements View.OnClickListener {
	private final TVCategorySportsActivity activity;
	private final int index;

	FilterTabClickListener(TVCategorySportsActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.selectedView = v;
		if (index == 0) {
			for (int i = 0; i < activity.selectedValues.length; i++) {
				activity.selectedValues[i] = "";
			}
			for (int i = 0; i < activity.items.size(); i++) {
				activity.scrollLayout.removeView(activity.scrollLayout.findViewById(activity.firstItemId + i));
			}
			activity.resetList();
			return;
		}
		String[] options = index == 1 ? activity.programTypes : index == 2 ? activity.seasons : activity.formats;
		if (options == null || options.length == 0) {
			return;
		}
		activity.selectedFilter = index - 1;
		activity.showFilterMenu(options);
		activity.showPopup();
	}
}
