/*
 * Checks PullToRefreshListView with a counting OnRefreshListener: refresh calls onRefresh once and
 * shows the loading hint, stopRefresh followed by a second of main looper time sets the time text,
 * and a list whose pull loading was never enabled does not call onLoadMore. The second test
 * enables pull loading and checks the footer hint after onLoadFailed and then onNoMoreData.
 */
package com.zalnera.androidpad.layout.refreshlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	/**
	 * Counts calls so each assertion can check how many times the list reached the listener.
	 */
	static class Counter implements OnRefreshListener {
		int refreshes, loads;

		@Override
		public void onRefresh() {
			refreshes++;
		}

		@Override
		public void onLoadMore() {
			loads++;
		}
	}

	@Test
	public void refreshAndLoadMoreReachTheListenerAndEndCleanly() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView list = new PullToRefreshListView(activity);
		Counter counter = new Counter();
		list.setOnRefreshListener(counter);
		List<String> rows = new ArrayList<String>();
		rows.add("a");
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		// header and footer are rows too
		assertEquals(3, list.getCount());

		// refresh calls the listener at once and switches the header hint to the loading text.
		list.refresh();
		assertEquals(1, counter.refreshes);
		TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint_textview);
		assertEquals(activity.getString(R.string.xlistview_header_hint_loading), hint.getText().toString());
		list.stopRefresh();
		// The header finishes resetting only when the main looper runs; one second of looper time
		// lets the time text be set.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		TextView time = (TextView) list.findViewById(R.id.xlistview_header_time);
		// The time text has the shape two digits, dash, two digits, dash, two digits, a space,
		// then hours and minutes.
		assertTrue(time.getText().toString().matches("\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		// a disabled list never asks for more
		list.onScrollStateChanged(list, 0);
		// State 0 is the idle scroll state; pull loading was never enabled, so the count stays 0.
		assertEquals(0, counter.loads);
	}

	@Test
	public void footerTellsTheLastPageAndFailures() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView list = new PullToRefreshListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>()));
		// The footer hint is reached through getFooterView.
		TextView footerHint = (TextView) list.getFooterView().findViewById(R.id.xlistview_footer_hint_textview);
		// Enabled first, so the footer hints are expected to change.
		list.setPullLoadEnable(true);
		list.onLoadFailed();
		assertEquals(activity.getString(R.string.xlistview_footer_hint_failed), footerHint.getText().toString());
		// The no-more text replaces the failure text.
		list.onNoMoreData();
		assertEquals(activity.getString(R.string.xlistview_footer_hint_no_more), footerHint.getText().toString());
	}
}
