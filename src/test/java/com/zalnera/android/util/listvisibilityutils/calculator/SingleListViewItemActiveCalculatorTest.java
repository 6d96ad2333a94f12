/*
 * Tests SingleListViewItemActiveCalculator against a fake list: Row items report a visibility
 * percentage the test sets, the anonymous ItemsPositionGetter exposes the views list as children
 * that are all on screen, and the callback appends +n or -n to the log on each activation or
 * deactivation. Each idle call reruns the calculation over rows 0 to last, so the log grows only
 * when the active row changes.
 */
package com.zalnera.android.util.listvisibilityutils.calculator;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zalnera.android.util.listvisibilityutils.items.ListItem;
import com.zalnera.android.util.listvisibilityutils.scrollutils.ItemsPositionGetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleListViewItemActiveCalculatorTest {

	/**
	 * Reports whatever percents the test last set and ignores the view passed in.
	 */
	static class Row implements ListItem {
		int percents;

		public int getVisibilityPercents(View v) {
			return percents;
		}

		public void setActive(View v, int position) {
		}

		public void deactivate(View v, int position) {
		}
	}

	private final List<Row> rows = new ArrayList<Row>();
	private final List<View> views = new ArrayList<View>();
	private final StringBuilder log = new StringBuilder();

	/**
	 * Positions equal child indexes because the first visible position is 0.
	 */
	private final ItemsPositionGetter getter = new ItemsPositionGetter() {
		public View getChildAt(int i) { return views.get(i); }
		public int indexOfChild(View v) { return views.indexOf(v); }
		public int getChildCount() { return views.size(); }
		public int getFirstVisiblePosition() { return 0; }
		public int getLastVisiblePosition() { return views.size() - 1; }
	};

	/**
	 * Rows and views stay index-aligned; each row gets a fresh view.
	 */
	private void show(int... percents) {
		rows.clear();
		views.clear();
		for (int p : percents) {
			Row r = new Row();
			r.percents = p;
			rows.add(r);
			views.add(new View(RuntimeEnvironment.getApplication()));
		}
	}

	private void idle(SingleListViewItemActiveCalculator c) {
		c.onScrollStateIdle(getter, 0, views.size() - 1);
	}

	@Test
	public void keepsTheActiveRowWhileEnoughOfItShows() {
		SingleListViewItemActiveCalculator c = new SingleListViewItemActiveCalculator(
				new SingleListViewItemActiveCalculator.Callback<Row>() {
					public void activateNewCurrentItem(Row item, View view, int position) {
						log.append("+").append(position);
					}

					public void deactivateCurrentItem(Row item, View view, int position) {
						log.append("-").append(position);
					}
				}, rows);
		// The active row keeps its place while it shows enough: at 80 it stays, at 50 it loses it.
		c.setInactiveListItemVisibilityPercents(75);

		// Row 1 at 100 is the most visible, so it becomes active.
		show(40, 100, 60);
		idle(c);
		assertEquals("+1", log.toString());

		// Row 2 shows more now, but row 1 still shows enough to stay active.
		rows.get(1).percents = 80;
		rows.get(2).percents = 100;
		idle(c);
		assertEquals("+1", log.toString());

		// Row 1 drops below 75, so it stops and row 2, at 100 the most visible, takes over.
		rows.get(1).percents = 50;
		idle(c);
		assertEquals("+1-1+2", log.toString());

		// No row shows enough: the active one stops and none takes its place.
		rows.get(2).percents = 70;
		// The rows now show 40, 50 and 70, all under 75.
		idle(c);
		assertEquals("+1-1+2-2", log.toString());

		// After a reset the most visible row is picked afresh, with no stop for the old one.
		rows.get(0).percents = 100;
		// Row 0 at 100 outshows the others and is activated; reset then forgets it, and the next
		// idle picks row 0 again without a -0.
		idle(c);
		c.reset();
		idle(c);
		assertEquals("+1-1+2-2+0+0", log.toString());
	}
}
