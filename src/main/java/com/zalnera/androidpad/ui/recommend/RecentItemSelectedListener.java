/*
 * Every change of the recent row's selection, losing it included, goes to
 * RecommendRecent.updateButtons, so its buttons are recomputed for whichever page is now shown.
 */
package com.zalnera.androidpad.ui.recommend;

import android.view.View;
import android.widget.AdapterView;

/** The recent row's page changed: its previous and next buttons follow. */
class RecentItemSelectedListener implements AdapterView.OnItemSelectedListener {

	private final RecommendRecent recent;

	RecentItemSelectedListener(RecommendRecent recent) {
		this.recent = recent;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		recent.updateButtons();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// With nothing selected, the buttons are still recomputed rather than left as they were.
		recent.updateButtons();
	}
}
