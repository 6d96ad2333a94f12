package com.zalnera.androidtv.view;

import com.zalnera.android.data.model.SortType;

/** The filter panel's buttons: the values picked (one a row, "" for all) and the order are confirmed, or reset. */
public interface FilterCallback {
	void onFilterConfirmed(String[] values, SortType sortType);

	void onFilterReset();
}
