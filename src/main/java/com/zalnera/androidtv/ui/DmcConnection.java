package com.zalnera.androidtv.ui;

import android.view.View;

/**
 * A filter title of the category list screen. Title 0 ("热门") drops every filter and loads again;
 * title n opens the popup with the values of filter n - 1 (catalog, area, year).
 */
final class DmcConnection implements View.OnClickListener {
	private final TVCategoryNewActivity activity;
	private final int index;

	DmcConnection(TVCategoryNewActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if (index == 0) {
			for (int i = 0; i < activity.selectedFilters.length; i++) {
				activity.selectedFilters[i] = "";
			}
			for (int i = 0; i < activity.items.size(); i++) {
				activity.gridLayout.removeView(activity.gridLayout.findViewById(activity.itemIdBase + i));
			}
			activity.reloadCategory();
			return;
		}
		String[] options = index == 1 ? activity.catalogs : index == 2 ? activity.areas : activity.years;
		if (options == null || options.length == 0) {
			return;
		}
		activity.filterIndex = index - 1;
		activity.addFilterButtons(options);
		activity.showFilterPopup();
		if (activity.popupScroll.getChildCount() > 0) {
			activity.popupScroll.getChildAt(0).requestFocus();
		}
	}
}
