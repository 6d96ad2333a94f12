package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TipsAdapterTest {

	private static void filter(TipsAdapter adapter, String typed, int expected) throws Exception {
		adapter.getFilter().filter(typed);
		long end = System.currentTimeMillis() + 5000;
		while (adapter.getCount() != expected && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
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
