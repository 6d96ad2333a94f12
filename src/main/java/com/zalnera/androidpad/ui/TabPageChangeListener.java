/*
 * On each page change, the tab at the page's position is selected and every other child of
 * tabContainer is cleared. A position past the last tab leaves no tab selected.
 */
package com.zalnera.androidpad.ui;

import android.support.v4.view.ViewPager;

/** The shown page's tab is marked selected, the others not. */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final MainFragmentActivity activity;

	TabPageChangeListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		int count = activity.tabContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			activity.tabContainer.getChildAt(i).setSelected(i == position);
		}
	}
}
