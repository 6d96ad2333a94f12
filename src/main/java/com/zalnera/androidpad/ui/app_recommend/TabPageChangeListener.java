/*
 * Keeps the two tabs in step with the pager: page 1 selects the recommended tab and its indicator,
 * and any other page selects the must-have tab and its indicator.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Marks the tab of the page shown, and shows its indicator.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final AppStoreTabActivity activity;

	TabPageChangeListener(AppStoreTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		boolean recommend = position == 1;
		activity.recommendTab.setSelected(recommend);
		activity.mustTab.setSelected(!recommend);
		// INVISIBLE, not GONE, keeps each hidden indicator's layout space.
		activity.recommendIndicator.setVisibility(recommend ? View.VISIBLE : View.INVISIBLE);
		activity.mustIndicator.setVisibility(recommend ? View.INVISIBLE : View.VISIBLE);
	}
}
