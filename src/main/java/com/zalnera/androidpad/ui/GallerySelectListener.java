/*
 * Passes the gallery's selected position to the manual screen's selectIndicator, so the dot row
 * follows the page in view; the position is the same index the adapter uses for PAGES.
 */
package com.zalnera.androidpad.ui;

import android.view.View;
import android.widget.AdapterView;

/** The manual page shown gets its dot marked. */
class GallerySelectListener implements AdapterView.OnItemSelectedListener {

	private final UserManualAcitiviy activity;

	GallerySelectListener(UserManualAcitiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.selectIndicator(position);
	}

	/**
	 * With nothing selected, the dots stay as they were.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
