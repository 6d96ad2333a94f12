/*
 * Keeps the cover's dot row in step with the gallery. Each newly selected position, whether from a
 * fling or the auto-advance, is passed to selectPoint, and clearing the selection changes nothing.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import android.view.View;
import android.widget.AdapterView;

/** The gallery turned to another page: its dot is lit. */
class CoverSelectListener implements AdapterView.OnItemSelectedListener {

	private final VIPRecomCover cover;

	CoverSelectListener(VIPRecomCover cover) {
		this.cover = cover;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		cover.selectPoint(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
