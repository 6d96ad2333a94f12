package com.zalnera.androidpad.ui.category;

/** Told by the filter panel that its choice changed, or was reset. */
public interface FilterCallback {
	void onFilterChanged();

	void onReset();
}
