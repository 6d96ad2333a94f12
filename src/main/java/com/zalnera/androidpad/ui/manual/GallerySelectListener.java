/*
 * Hands each gallery selection's position to the manual screen's showPage so that page's point is
 * marked; clearing the selection does nothing.
 */
package com.zalnera.androidpad.ui.manual;

import android.view.View;
import android.widget.AdapterView;

/** The page shown gets its point marked. */
class GallerySelectListener implements AdapterView.OnItemSelectedListener {

	private final UserManualAcitiviy activity;

	GallerySelectListener(UserManualAcitiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.showPage(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
