/*
 * Covers BigRecProvider and SearchWatchProvider queries. The big-picture rows follow the reply up
 * to the count asked. A search answers null when the key is missing or the server is not
 * answering. Otherwise it answers a list of hot words followed by matches. LocalReplyServer
 * supplies a fixed reply in the first test, and the search tests that need a server start
 * StandIn's ContentServer.
 */
package com.zalnera.androidtv.widget;

import android.database.Cursor;
import android.net.Uri;

import com.zalnera.androidtv.LocalReplyServer;
import com.zalnera.host.StandIn;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {

	@Test
	public void theBigPictureRowsAreTheRecommendationsUpToTheCountAsked() throws Exception {
		try (LocalReplyServer server = new LocalReplyServer("[{\"title\":\"First\",\"type\":\"1\",\"sub\":\"s\",\"bg\":\"b\",\"imgb\":\"ib\","
				+ "\"imgs\":\"is\",\"channelid\":\"11\",\"vid\":\"12\"},{\"title\":\"Second\",\"type\":\"2\",\"sub\":\"\","
				+ "\"bg\":\"\",\"imgb\":\"\",\"imgs\":\"\",\"channelid\":\"21\",\"vid\":\"22\"}]")) {
			BigRecProvider provider = Robolectric.setupContentProvider(BigRecProvider.class);
			Cursor cursor = provider.query(Uri.parse("content://tv.bigrec/rec?count=1"), null, null, null, null);
			// The URI's count is forwarded on the recomm_bigpic request, and with count=1 only
			// First of the two items becomes a row.
			assertTrue(server.requestWith("recomm_bigpic").contains("count=1"));
			assertEquals(10, cursor.getColumnCount());
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			assertEquals("First", cursor.getString(cursor.getColumnIndex("title")));
			assertEquals("12", cursor.getString(cursor.getColumnIndex("vid")));
			assertTrue(cursor.getString(cursor.getColumnIndex("pptvs")).length() > 0);
		}
	}

	@Test
	public void aSearchWithoutAKeyAnswersNothing() {
		SearchWatchProvider provider = Robolectric.setupContentProvider(SearchWatchProvider.class);
		// With no key parameter, null is returned rather than an empty cursor.
		assertNull(provider.query(Uri.parse("content://tv.search/search?c=1"), null, null, null, null));
	}

	@Test
	public void aSearchWhileTheServersAreDownAnswersNothing() throws Exception {
		ContentServer server = StandIn.start();
		// Answering is switched off for this test only; the finally restores it even when the
		// assert fails.
		server.setAnswering(false);
		try {
			SearchWatchProvider provider = Robolectric.setupContentProvider(SearchWatchProvider.class);
			assertNull(provider.query(Uri.parse("content://tv.search/search?key=Star&c=20&s=1&shownav=1"), null, null, null, null));
		} finally {
			server.setAnswering(true);
		}
	}

	@Test
	public void aSearchWithHotWordsAnswersTheCatalogsHotWordsAndThePageOfMatches() throws Exception {
		StandIn.start();
		SearchWatchProvider provider = Robolectric.setupContentProvider(SearchWatchProvider.class);
		Cursor cursor = provider.query(Uri.parse("content://tv.search/search?key=Star&c=20&s=1&shownav=1&type=0&contentType=0"),
				null, null, null, null);

		List<String> rows = new ArrayList<>();
		while (cursor.moveToNext()) {
			// Only the first three columns of each row are joined with "|".
			rows.add(cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2));
		}
		// The first six rows are fixed by the catalog, in this order.
		assertEquals(Arrays.asList("3|1|5", "Star|Film|3", "River|Film|2", "Little Dragon|Cartoon|1", "Golden Palace|VIP|1",
				"Night Train|Film|1"), rows.subList(0, 6));
		// Nine rows in all: the six above and three more, the first of which begins with Star
		// Harbour.
		assertEquals(9, rows.size());
		assertTrue(rows.get(6).startsWith("Star Harbour|"));
	}
}
