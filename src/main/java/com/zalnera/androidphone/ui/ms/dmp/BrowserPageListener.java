/*
 * Keeps the browser's tab highlights, edit mode and edit button in step with the pager's selected
 * page.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.support.v4.view.ViewPager;
import android.view.View;

class BrowserPageListener implements ViewPager.OnPageChangeListener {

	final DmpBrowserActivity activity;

	BrowserPageListener(DmpBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// Positions other than 0 and 1 change nothing.
		switch (position) {
		case 0:
			activity.firstTab.setSelected(true);
			activity.secondTab.setSelected(false);
			// Every page switch leaves edit mode: the assignment clears the activity flag and
			// passes false to the fragment in one step.
			activity.downloadListFragment.setEditMode(activity.editing = false);
			activity.editButton.setVisibility(View.GONE);
			break;
		case 1:
			activity.firstTab.setSelected(false);
			activity.secondTab.setSelected(true);
			activity.downloadListFragment.setEditMode(activity.editing = false);
			// The edit button appears only on page 1, with its disabled state refreshed from the
			// fragment at that moment.
			activity.editButton.setVisibility(View.VISIBLE);
			activity.editButton.setDisable(activity.downloadListFragment.isEditDisabled());
			break;
		}

	}

}
