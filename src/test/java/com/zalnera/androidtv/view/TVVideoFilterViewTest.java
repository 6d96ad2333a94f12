/*
 * Checks TVVideoFilterView's round trip from filter data to confirmed values. setFilters builds
 * one row per label, a value click reports through FilterChangeListener, and the confirm button
 * hands FilterCallback the chosen values and sort type. Reset followed by confirm returns every
 * slot to empty and the sort to SORT_RANK_LONG.
 */
package com.zalnera.androidtv.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.FilterResult;
import com.zalnera.android.data.model.SortType;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TVVideoFilterViewTest {

	@Test
	public void aPickedValueAndOrderAreConfirmedAndResetGoesBackToAll() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		TVVideoFilterView view = new TVVideoFilterView(activity, null);
		FilterResult filters = new FilterResult();
		// One label with two values becomes row 0, the row index the change listener reports.
		filters.getFilters().put("Area", new String[] { "Europe", "Asia" });
		final ArrayList<String> changes = new ArrayList<String>();
		final Object[] confirmed = new Object[2];
		view.setFilters(filters, 1);
		view.setFilterChangeListener(new FilterChangeListener() {
			@Override
			public void onFilterChanged(int row, String value) {
				changes.add(row + ":" + value);
			}
		});
		view.setFilterActionListener(new FilterCallback() {
			@Override
			public void onFilterConfirmed(String[] values, SortType sortType) {
				confirmed[0] = values;
				confirmed[1] = sortType;
			}

			@Override
			public void onFilterReset() {
				confirmed[0] = null;
			}
		});
		// one label, so one row shows: "all" and the two values after the list's own selection mark
		assertEquals(View.VISIBLE, view.findViewById(R.id.filter_layout_1).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.filter_layout_2).getVisibility());
		TVHorizontalTextListView row = (TVHorizontalTextListView) view.findViewById(R.id.filter_list_1);
		// Child 3 is therefore the second value, Asia, and child 1 the "all" entry checked after
		// reset.
		assertEquals(4, row.getChildCount());

		row.getChildAt(3).performClick();
		view.findViewById(R.id.sort_by_time_attribute).performClick();
		view.findViewById(R.id.filter_confirm_button).performClick();
		assertEquals("[0:Asia]", changes.toString());
		// The values array has three slots though only one row has data; the unused slots are
		// empty strings.
		assertArrayEquals(new String[] { "Asia", "", "" }, (String[]) confirmed[0]);
		assertEquals(SortType.SORT_DATE, confirmed[1]);

		view.findViewById(R.id.filter_reset_button).performClick();
		view.findViewById(R.id.filter_confirm_button).performClick();
		assertArrayEquals(new String[] { "", "", "" }, (String[]) confirmed[0]);
		assertEquals(SortType.SORT_RANK_LONG, confirmed[1]);
		// After reset, the row's "all" entry at child 1 shows the empty-label text.
		assertEquals(activity.getString(R.string.tv_video_filter_empty_label),
				((TextView) row.getChildAt(1)).getText().toString());
	}
}
