package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.support.v4.view.ViewPager;

/** The message pager: the page swiped to becomes the selected tab (activity or system messages). */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MessageFragment fragment;

	PageChangeListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		MessageFragment.switchTab(fragment, position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
