/*
 * Checks how the API client turns a recommend reply into Recommend objects. Each test installs one
 * reply in Caller's request cache, and tearDown clears it afterwards.
 */
package com.lannorix.minifm;

import com.lannorix.minifm.api.ApiClient;
import com.lannorix.minifm.api.Caller;
import com.lannorix.minifm.model.Recommend;
import com.lannorix.minifm.model.ResultArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The recommend call reads its reply through Caller's request cache, which stands in for the
 * server here.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	private static void reply(final String json) {
		// Only a URL for the recommend path that carries count=5 and last_data_order=42 gets the
		// reply. Those are the two arguments every test passes to getRecommends(5, 42), and any
		// other URL gets null.
		Caller.setRequestCache(url -> url.contains("/partner/recommend?") && url.contains("count=5")
				&& url.contains("last_data_order=42") ? json : null);
	}

	@After
	public void tearDown() {
		// The cache is set through a static call, so clearing it keeps one test's reply away from
		// later tests.
		Caller.setRequestCache(null);
	}

	@Test
	public void recommendsAreReadFromTheReply() throws Exception {
		// The second entry has no last_data_order, so its data order reads as 0. The first entry's
		// "imge_url" key is what getImageUrl returns.
		reply("{\"data\":{\"list\":[{\"track_id\":7,\"album_id\":70,\"name\":\"Morning news\","
				+ "\"imge_url\":\"http://img.example/70.jpg\",\"type\":\"News\",\"last_data_order\":41},"
				+ "{\"album_id\":71,\"name\":\"Jazz\"}]}}");
		ResultArrayList<Recommend> list = ApiClient.getInstance().getRecommends(5, 42);
		assertEquals(2, list.size());
		Recommend first = list.get(0);
		assertEquals(7, first.getTrackId());
		assertEquals(70, first.getAlbumId());
		assertEquals("Morning news", first.getName());
		assertEquals("http://img.example/70.jpg", first.getImageUrl());
		assertEquals("News", first.getType());
		assertEquals(41, first.getDataOrder());
		assertEquals("Jazz", list.get(1).getName());
		assertEquals(0, list.get(1).getDataOrder());
	}

	@Test
	public void anErrorReplyGivesNoRecommendsAndABadReplyFails() throws Exception {
		// With error_code 1 the list under data is ignored and the result is empty. Text that is
		// not JSON raises AppException of type TYPE_JSON instead.
		reply("{\"error_code\":1,\"error_message\":\"bad\",\"data\":{\"list\":[{\"name\":\"x\"}]}}");
		assertTrue(ApiClient.getInstance().getRecommends(5, 42).isEmpty());

		reply("<html>busy</html>");
		try {
			ApiClient.getInstance().getRecommends(5, 42);
			fail();
		} catch (AppException e) {
			assertEquals(AppException.TYPE_JSON, e.getType());
		}
	}
}
