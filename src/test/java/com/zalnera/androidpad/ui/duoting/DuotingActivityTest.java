/*
 * Drives the audio page's list through its handler and its scroll listener. The first test posts
 * refresh and more-results pages straight to the activity's handler and idles the main looper
 * after each one, so every message is handled before its checks run. The second lets the first
 * load fill the list and then scrolls past its end. The third opens the category panel from the
 * title.
 */
package com.zalnera.androidpad.ui.duoting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.lannorix.minifm.LannoRixSdk;
import com.lannorix.minifm.model.Recommend;
import com.lannorix.minifm.model.Result;
import com.lannorix.minifm.model.ResultArrayList;
import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The pad audio page: a failed load says so and shows the empty view; a refresh replaces the list, a next page adds to it. */
@RunWith(RobolectricTestRunner.class)
public class DuotingActivityTest {

	/**
	 * Builds a page of count recommendations numbered from firstOrder, with an empty Result set on
	 * it; for example, page(5, 3) holds tracks 5, 6 and 7.
	 */
	private static ResultArrayList<Recommend> page(int firstOrder, int count) {
		ResultArrayList<Recommend> page = new ResultArrayList<Recommend>();
		page.setResult(new Result<Object>());
		for (int i = 0; i < count; i++) {
			Recommend r = new Recommend();
			r.setName("Track " + (firstOrder + i));
			r.setDataOrder(firstOrder + i);
			page.add(r);
		}
		return page;
	}

	@Test
	public void failedLoadShowsEmptyAndPagesFillTheRows() throws Exception {
		// The SDK is initialised before the page is built, because the page starts its first load
		// on setup.
		LannoRixSdk.initLannoRixSdk(RuntimeEnvironment.getApplication());
		DuotingActivity activity = Robolectric.buildActivity(DuotingActivity.class).setup().get();
		// No partner server answers here.
		StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
		// A failed load shows the network error message as a toast, hides the loading view and
		// shows the empty view.
		assertEquals(activity.getString(R.string.network_exception_message), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
		assertEquals(View.GONE, activity.loadingView.getVisibility());

		// A refresh with four items fills two rows, because the adapter puts three items to a row.
		activity.handler.obtainMessage(DuotingHandler.MSG_REFRESH, page(1, 4)).sendToTarget();
		// Posted messages are only handled when the main looper is idled, so without this step the
		// checks would run before the handler.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, activity.adapter.getCount());
		assertEquals(View.GONE, activity.emptyView.getVisibility());
		activity.handler.obtainMessage(DuotingHandler.MSG_MORE, page(5, 3)).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		// The more-results page appends to the list: 4 + 3 = 7 items, which fill ceil(7/3) = 3
		// rows.
		assertEquals(7, activity.recommends.size());
		assertEquals(3, activity.adapter.getCount());
		activity.handler.obtainMessage(DuotingHandler.MSG_REFRESH, page(1, 2)).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		// A second refresh replaces the list instead of adding to it, leaving the 2 new items.
		assertEquals(2, activity.recommends.size());

		// Nothing plays: leaving closes the page at once.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theListsEndIsNoFailure() throws Exception {
		StandIn.start();
		LannoRixSdk.initLannoRixSdk(RuntimeEnvironment.getApplication());
		DuotingActivity activity = Robolectric.buildActivity(DuotingActivity.class).setup().get();
		// The first load is expected to put all 12 of the catalog's items into the list.
		assertTrue(StandIn.waitFor(() -> activity.recommends.size() == 12));
		// Scrolled to its end, the list asks for the page after the catalog's last one: an empty page.
		activity.listView.setSelection(activity.listView.getCount() - 1);
		StandIn.run(100);
		// Calling the listener with the idle state while the last row is selected starts the
		// next-page load, and the footer shows the loading hint.
		activity.listView.onScrollStateChanged(activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		String loading = activity.getString(R.string.xlistview_footer_hint_loading);
		assertTrue(StandIn.screenText(activity.listView.getFooterView()).contains(loading));
		// The empty page ends the load: the hint goes away, no error toast appears and the list
		// keeps its 12 items.
		assertTrue(StandIn.waitFor(() -> !StandIn.screenText(activity.listView.getFooterView()).contains(loading)));
		assertNull(ShadowToast.getLatestToast());
		assertEquals(12, activity.recommends.size());
	}

	@Test
	public void theTitleOpensTheCategoryPanel() throws Exception {
		DuotingActivity activity = Robolectric.buildActivity(DuotingActivity.class).setup().get();
		// The category panel starts hidden, and the title in text1 shows the categories label.
		assertEquals(View.GONE, activity.panelView.getVisibility());
		View title = activity.findViewById(R.id.text1);
		assertEquals(activity.getString(R.string.padtv_categories), StandIn.screenText(title).trim());
		// Clicking the title makes the panel visible.
		title.performClick();
		assertEquals(View.VISIBLE, activity.panelView.getVisibility());
		// the list's first load, started as the page opened, has answered
		assertTrue(StandIn.waitFor(() -> activity.loadingView.getVisibility() == View.GONE));
	}
}
