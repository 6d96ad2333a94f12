/*
 * Builds a TabPageIndicator over a ViewPager holding Pages and checks that its tab row mirrors the
 * pager both ways. A tab click moves the pager, and onPageSelected moves both the selection and
 * the pager.
 */
package com.zalnera.androidpad.utils.viewpagerindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabPageIndicatorTest {

	/**
	 * Package-private so IconPageIndicatorTest reuses it. There are three pages titled Page 0 to
	 * Page 2, each an empty View added to and removed from the container; the view itself is the
	 * key that isViewFromObject compares.
	 */
	static class Pages extends PagerAdapter {
		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "Page " + position;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = new View(container.getContext());
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Test
	public void tabsFollowThePagerBothWays() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new Pages());
		TabPageIndicator indicator = new TabPageIndicator(activity, null);
		indicator.setViewPager(pager);
		// The indicator's first child is the row with one tab view per page, labelled from
		// getPageTitle, so index 1 reads Page 1.
		ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("Page 1", ((TextView) tabs.getChildAt(1)).getText().toString());
		// Tab 0 starts selected because the pager starts on item 0.
		assertTrue(tabs.getChildAt(0).isSelected());

		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());

		// onPageSelected is called directly on the indicator; it is expected to select tab 1 and
		// also put the pager on item 1.
		indicator.onPageSelected(1);
		assertTrue(tabs.getChildAt(1).isSelected());
		assertEquals(1, pager.getCurrentItem());
	}
}
