/*
 * Follows a search record through the preferences. It is first stored under its own key, and after
 * startSend it appears as an encoded entry listed in the send queue, with its own key emptied.
 */
package com.mivaro.newstatistics.tools;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zalnera.host.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Without a network a record is kept, and a flush queues it for a later send.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsServiceTest {

	@Test
	public void aSearchIsStoredAndQueuedWhenOffline() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network leaves the device offline for the service.
		shadowOf(cm).setActiveNetworkInfo(null);
		StatisticsService service = StatisticsService.getInstance(context);
		service.setAppKey("app-key");
		Preferences prefs = Preferences.getInstance(context);

		Map data = new HashMap();
		data.put("kw", "news");
		service.recordEvent(StatisticConstant.DataType.SERACH, "", data, null);
		// The search is stored as JSON under "sa2_search", holding its keyword and a "ct" field.
		JSONObject stored = new JSONObject(prefs.getPref("sa2_search"));
		assertEquals("news", stored.getString("kw"));
		assertTrue(stored.has("ct"));

		service.startSend(2);
		String type = String.valueOf(StatisticConstant.DataType.SERACH.ordinal());
		String[] queued = new String[1];
		// the sender thread writes each record, then the queue key (the app's own start may queue one too)
		StandIn.waitFor(() -> {
			// The queue is a comma-separated list of record keys, and an empty key reads as an
			// empty record. Only a record that starts with "t=", the search type's ordinal and
			// "&biz=" is taken.
			for (String id : prefs.getPref("sa2_sendQueue").split(",")) {
				String record = id.isEmpty() ? "" : prefs.getPref(id);
				if (record.startsWith("t=" + type + "&biz=")) {
					queued[0] = record;
				}
			}
			return queued[0] != null;
		});
		assertTrue("the search is queued", queued[0] != null);
		assertEquals("", prefs.getPref("sa2_search"));
		// The biz part lies between "&biz=" (5 characters, hence + 5) and "&sys=". For
		// "t=N&biz=[{"kw":"news",...}]&sys=...", that part is the JSON array whose first object
		// holds the keyword.
		String biz = queued[0].substring(queued[0].indexOf("&biz=") + 5, queued[0].indexOf("&sys="));
		assertEquals("news", new JSONArray(biz).getJSONObject(0).getString("kw"));
	}
}
