/*
 * Keeps the two tab buttons in step with the registration pager: page 0 selects only the left
 * button and page 1 only the right; the scroll callbacks do nothing.
 */
package com.zalnera.androidpad.ui.login;

import android.support.v4.view.ViewPager;

/** The registration page turned: its tab (left username, right mail) is marked. */
class RegPageChangeListener implements ViewPager.OnPageChangeListener {

	private final RegisterActivity activity;

	RegPageChangeListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.leftButton.setSelected(position == 0);
		activity.rightButton.setSelected(position == 1);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
