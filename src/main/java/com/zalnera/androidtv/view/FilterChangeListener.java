package com.zalnera.androidtv.view;

/** Told when a value of a filter row of TVVideoFilterView is picked ("" for the row's "all"). */
public interface FilterChangeListener {
	void onFilterChanged(int row, String value);
}
