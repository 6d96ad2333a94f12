/*
 * Feeds box-play XML replies through BoxPlayHandler and VideoItem.fromBoxPlay, then checks the
 * player model they produce. The on-demand case covers stream lists, head and tail skip points,
 * server lookup per ft and the play URL built from them. The live case covers the stream line. The
 * error case shows that the error code is kept and that no channel data is produced.
 */
package com.zalnera.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.zalnera.android.data.handler.BoxPlayHandler;
import com.zalnera.android.data.model.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The box-play reply read by BoxPlayHandler, as the pad player's VideoItem. */
@RunWith(RobolectricTestRunner.class)
public class BoxPlayVideoItemTest {

	/**
	 * The "type" value put into the params bundle comes back in every on-demand play URL as
	 * &type=pad.android.
	 */
	private static VideoItem read(String xml) throws Exception {
		Bundle params = new Bundle();
		params.putString("type", "pad.android");
		return VideoItem.fromBoxPlay(new BoxPlayHandler(RuntimeEnvironment.getApplication(), params).parse(xml));
	}

	@Test
	public void anOnDemandReplyGivesItsStreamsServersAndSkipPoints() throws Exception {
		// Point items of type 1 and type 2 supply the head time (90) and tail time (5300), and
		// file cur="2" sets the default ft; the dt block gives the server only for ft 2.
		VideoItem item = read("<root><channel id=\"300151\" vt=\"3\" nm=\"Trip\">"
				+ "<point><item type=\"1\" time=\"90\"/><item type=\"2\" time=\"5300\"/></point>"
				+ "<file cur=\"2\"><item ft=\"1\" rid=\"trip1.mp4\" bitrate=\"800\"/>"
				+ "<item ft=\"2\" rid=\"trip2.mp4\" bitrate=\"1500\"/></file></channel>"
				+ "<dt ft=\"2\"><sh>vod1.media.example</sh><st>Tue, 15 Dec 2026 10:00:00 GMT</st>"
				+ "<port>8080</port><bwt>0</bwt><key>k2</key></dt></root>");

		assertEquals("300151", item.channel.id);
		assertEquals("3", item.channel.type);
		assertEquals(2, item.channel.file.defaultFt);
		// An on-demand reply fills channel.file and leaves channel.stream null; the live reply
		// does the opposite.
		assertNull(item.channel.stream);
		assertEquals(2, item.streams.size());
		assertEquals("1500", item.getStream(2).bitrate);
		assertEquals(90, item.getHeadTime());
		assertEquals(5300, item.getTailTime());
		// Host and port are joined as "host:port".
		assertEquals("vod1.media.example:8080", item.getServer(2).host);
		// The st header text is read into epoch milliseconds.
		assertEquals(1797328800000L, item.getServer(2).time);
		// No dt for ft 1: the first server serves it.
		assertEquals("vod1.media.example:8080", item.getServer(1).host);
		// The URL is built from the ft's server host, the stream rid, a key parameter, the dt key
		// as k, the bundle type and the ft.
		String url = item.getPlayUrl(2);
		assertTrue(url, url.startsWith("http://vod1.media.example:8080/trip2.mp4?w=1&key="));
		assertTrue(url, url.contains("&k=k2") && url.contains("&type=pad.android") && url.contains("&ft=2"));
		// ft 3 has no stream in the reply, so no URL is built.
		assertNull(item.getPlayUrl(3));
		assertNull(item.errorInfo);
	}

	@Test
	public void aLiveReplyGivesItsStreamLineAndAnErrorReplyItsCode() throws Exception {
		// A live reply has a stream block instead of file: cft becomes the default ft, and
		// interval and delay are read as ints.
		VideoItem live = read("<root><channel id=\"300152\" vt=\"4\">"
				+ "<stream cft=\"1\" interval=\"5\" delay=\"30\"><item ft=\"1\" rid=\"live1\" bitrate=\"1000\"/></stream>"
				+ "</channel></root>");
		assertEquals("4", live.channel.type);
		assertEquals(1, live.channel.stream.defaultFt);
		assertEquals(5, live.channel.stream.interval);
		assertEquals(30, live.channel.stream.delay);
		assertEquals("live1", live.getStream(1).name);
		// A live play URL starts with the channel id rather than a host, because a live reply has
		// no dt servers (see the null on the next line).
		assertTrue(live.getPlayUrl(1), live.getPlayUrl(1).startsWith("300152?ft=1&bwtype=0"));
		assertNull(live.getServer(1));

		// An error element leaves channel null and streams empty, and its code is kept as a string
		// in errorInfo.
		VideoItem refused = read("<root><error code=\"2\" pay=\"0\"/></root>");
		assertEquals("2", refused.errorInfo);
		assertNull(refused.channel);
		assertTrue(refused.streams.isEmpty());
	}
}
