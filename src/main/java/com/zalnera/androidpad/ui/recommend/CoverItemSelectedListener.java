/*
 * Passes each selected position straight to the cover's showItem.
 */
package com.zalnera.androidpad.ui.recommend;

import android.view.View;
import android.widget.AdapterView;

/** The cover in front shows its title, subtitle and point. */
class CoverItemSelectedListener implements AdapterView.OnItemSelectedListener {

	private final RecommendCover cover;

	CoverItemSelectedListener(RecommendCover cover) {
		this.cover = cover;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		cover.showItem(position);
	}

	/**
	 * Losing the selection does nothing, so the last shown item's texts stay in place.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
