package com.zalnera.androidtv.ui;

import com.zalnera.android.data.model.SortRank;
import com.zalnera.android.data.model.SortType;

/**
 * TVCategoryActivity's filter panel confirmed: the list loads again from its first page with the
 * values and order picked; reset drops the values.
 */
final class FilterActionListener implements com.zalnera.androidtv.view.FilterCallback {
	private final TVCategoryActivity activity;

	FilterActionListener(TVCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFilterConfirmed(String[] values, SortType sortType) {
		for (int i = 0; i < activity.filterValues.length; i++) {
			activity.filterValues[i] = i < values.length && values[i] != null ? values[i] : "";
		}
		if (sortType != null) {
			activity.sortRank = SortRank.valueOf(sortType.name());
		}
		activity.resetState();
		activity.isNext = true;
		activity.showGrid();
		activity.loadPage();
	}

	@Override
	public void onFilterReset() {
		for (int i = 0; i < activity.filterValues.length; i++) {
			activity.filterValues[i] = "";
		}
		activity.hintView.setText("");
	}
}
