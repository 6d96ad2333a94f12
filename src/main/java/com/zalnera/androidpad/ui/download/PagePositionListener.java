/*
 * A page-change listener for the viewer's pager that records the current page and a total set from
 * outside. It writes an "n/total" label and has the activity cast the picture on each selection.
 */
package com.zalnera.androidpad.ui.download;

import android.support.v4.view.ViewPager;

/** The viewer's page changed: the position text follows and the picture goes to the renderer. */
class PagePositionListener implements ViewPager.OnPageChangeListener {

	private final LocalResourcePictureShowActivity activity;
	private int currentPosition;
	private int totalCount;

	PagePositionListener(LocalResourcePictureShowActivity activity) {
		this.activity = activity;
	}

	void setCurrentPosition(int position) {
		currentPosition = position;
	}

	void setTotalCount(int count) {
		totalCount = count;
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		// The label is one-based: position 0 of 12 reads "1/12". If setTotalCount was never
		// called, it reads "1/0".
		activity.positionText.setText((position + 1) + "/" + totalCount);
		activity.castCurrentPicture();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
