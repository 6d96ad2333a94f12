/*
 * Saves two watch records through WatchHistoryManager's store and reads them back through
 * HistoryWatchProvider's query. The test checks the order, the count parameter, and the columns a
 * widget reads.
 */
package com.zalnera.androidtv.widget;

import android.database.Cursor;
import android.net.Uri;

import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.store.WatchHistoryManager;
import com.zalnera.android.util.Base64Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;

/** The TV history widget lists the videos last watched, newest first, as many as asked. */
@RunWith(RobolectricTestRunner.class)
public class HistoryWatchProviderTest {

	/**
	 * Saves one history entry. The VideoInfo carries the series id, title and episode number; the
	 * DMCEvent carries the episode id and a title joining both. The remaining save arguments are
	 * null, zero and false.
	 */
	private static void watch(long vid, String title, long episode, String number, long position) {
		VideoInfo video = new VideoInfo();
		video.setVid(vid);
		video.setTitle(title);
		video.setNumber(number);
		DMCEvent event = new DMCEvent();
		event.setVid(episode);
		event.setTitle(title + " " + number);
		WatchHistoryManager.getInstance(RuntimeEnvironment.getApplication()).getStore()
				.save(video, event, position, null, 0, false);
	}

	@Test
	public void theLatestWatchedVideosComeFirstUpToTheCount() throws Exception {
		watch(11, "Older", 111, "1", 5000);
		// Saved second, so it is the newer entry and must be the one row that count=1 returns.
		watch(22, "Newer", 222, "3", 42000);

		HistoryWatchProvider provider = Robolectric.setupContentProvider(HistoryWatchProvider.class);
		Cursor cursor = provider.query(Uri.parse("content://tv.history/history?count=1"), null, null, null, null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("Newer", cursor.getString(cursor.getColumnIndex("video_title")));
		assertEquals("3", cursor.getString(cursor.getColumnIndex("last_played_video_num")));
		assertEquals("42000", cursor.getString(cursor.getColumnIndex("last_play_position")));
		assertEquals("222", cursor.getString(cursor.getColumnIndex("video_id")));
		// The pptvs column is a query naming series id 22 and episode id 222. It is encoded with
		// Base64Util.encodeWithKey and the key given, then URL-encoded as UTF-8.
		assertEquals(URLEncoder.encode(Base64Util.encodeWithKey("?type=ppvod&channel_id=22&video_id=222", "LINK_KEY_PLACEHOLDER"),
				"UTF-8"), cursor.getString(cursor.getColumnIndex("pptvs")));

		// Without count, both saved entries come back.
		assertEquals(2, provider.query(Uri.parse("content://tv.history/history"), null, null, null, null).getCount());
	}
}
