/*
 * Wires IconPageIndicator to a ViewPager holding TabPageIndicatorTest's three-page adapter and
 * checks both directions. Setting the indicator's item moves the pager, and moving the pager
 * reaches the listener registered on the indicator.
 */
package com.zalnera.androidpad.utils.viewpagerindicator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IconPageIndicatorTest {

	@Test
	public void theStripFollowsItsPagerBothWays() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new TabPageIndicatorTest.Pages());
		IconPageIndicator indicator = new IconPageIndicator(activity, null);
		final List<Integer> selected = new ArrayList<Integer>();
		indicator.setViewPager(pager);
		// The listener is registered on the indicator, so pager changes reach it only through the
		// indicator.
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected.add(position);
			}
		});

		indicator.setCurrentItem(2);
		assertEquals(2, pager.getCurrentItem());

		pager.setCurrentItem(1);
		// Only the last recorded position is checked, since setCurrentItem(2) above may have
		// recorded entries too.
		assertEquals(1, selected.get(selected.size() - 1).intValue());
	}
}
