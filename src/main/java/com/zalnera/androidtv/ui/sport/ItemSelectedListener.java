/*
 * Turns a grid position within one pager page into an index over all categories, and puts that
 * category's title in the header.
 */
package com.zalnera.androidtv.ui.sport;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.NavItem;

/** The category the remote selects on the sports category screen: its index and its title. */
final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private final TVSportsCategoryActivity activity;

	ItemSelectedListener(TVSportsCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Each page holds PageChangeListener.PAGE_SIZE tiles, so position 3 on page 2 gives 2 * 8
		// + 3 = 19.
		activity.selectedIndex = activity.viewPager.getCurrentItem() * PageChangeListener.PAGE_SIZE + position;
		// Only an index inside the adapter's count reads a title; otherwise the header keeps its
		// text.
		if (activity.selectedIndex < activity.adapter.getCount()) {
			activity.headerText.setText(((NavItem) activity.adapter.getItem(activity.selectedIndex)).getTitle());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
