/*
 * Gives a TipsAdapter six tips: a lower-case copy, an exact copy, an empty string and null among
 * them. It then filters by typed text. Nothing is shown until the first filter runs.
 */
package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TipsAdapterTest {

	/**
	 * The adapter's Filter publishes results asynchronously, so the helper waits until the count
	 * reaches the expected value.
	 */
	private static void filter(TipsAdapter adapter, String typed, int expected) throws Exception {
		adapter.getFilter().filter(typed);
		StandIn.waitFor(() -> adapter.getCount() == expected);
	}

	@Test
	public void tipsHoldingTheTypedTextAreShownOnceEach() throws Exception {
		TipsAdapter adapter = new TipsAdapter(RuntimeEnvironment.getApplication());
		adapter.addTip("Cat videos");
		adapter.addTip("cat videos");
		adapter.addTip("Cat videos");
		adapter.addTip("");
		adapter.addTip(null);
		adapter.addTip("News");
		assertEquals(0, adapter.getCount());

		// "CAT" matches both case forms of "Cat videos" but keeps the exact copy only once, giving
		// 2. An empty filter gives 3, the two cat rows and "News", so the empty tip and the null
		// tip are never counted.
		filter(adapter, "CAT", 2);
		assertEquals(2, adapter.getCount());
		TextView row = (TextView) adapter.getView(0, null, null);
		assertTrue(row.getText().toString().toLowerCase().startsWith("cat"));

		filter(adapter, "", 3);
		assertEquals(3, adapter.getCount());
		filter(adapter, "zzz", 0);
		assertEquals(0, adapter.getCount());
	}
}
