/*
 * Returns the main screen's fragments by position from the list it was given, and the page count
 * is that list's size. Page order must therefore match tab order.
 */
package com.zalnera.androidpad.ui;

import java.util.ArrayList;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The main screen's pages, in the order its tabs name them. */
class SuggestionPanel extends FragmentPagerAdapter {

	private final MainFragmentActivity activity;

	private final ArrayList<Fragment> pages;

	SuggestionPanel(MainFragmentActivity activity, FragmentManager manager, ArrayList<Fragment> pages) {
		super(manager);
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public Fragment getItem(int position) {
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}
}
