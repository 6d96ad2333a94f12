package com.zalnera.androidpad.utils.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * A strip that shows which page of a ViewPager is shown, and follows the pager's changes.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/** Shows the page, in the pager and in the strip. */
	void setCurrentItem(int item);
}
