/*
 * Builds a ChannelInfo from a box-play XML reply parsed by BoxPlayHandler. It checks how streams
 * are found by their ft and how play links are made, both for the pad player and for a DLNA
 * renderer.
 */
package com.zalnera.android.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.zalnera.android.data.handler.BoxPlayHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The box-play reply as the old pad player and its DLNA controller read it (ChannelInfo). */
@RunWith(RobolectricTestRunner.class)
public class ChannelInfoBoxPlayTest {

	@Test
	public void aStreamIsFoundByItsFtAndARendererGetsItsOwnPlayType() throws Exception {
		Bundle params = new Bundle();
		// buildParams makes the type parameter, and the stream link below carries type
		// pad.android.vip.
		params.putString("type", ChannelInfo.buildParams("pad.android", false, true, false));
		// The reply holds two items, with ft 1 and 2, and a dt element with host, time and port
		// for ft 2 only.
		ChannelInfo info = ChannelInfo.fromBoxPlay(new BoxPlayHandler(RuntimeEnvironment.getApplication(), params)
				.parse("<root><channel id=\"300151\" vt=\"3\"><file cur=\"2\">"
						+ "<item ft=\"1\" rid=\"trip1.mp4\" bitrate=\"800\"/><item ft=\"2\" rid=\"trip2.mp4\" bitrate=\"1500\"/>"
						+ "</file></channel><dt ft=\"2\"><sh>vod1.media.example</sh>"
						+ "<st>Tue, 15 Dec 2026 10:00:00 GMT</st><port>8080</port></dt></root>"));

		assertEquals("300151", info.channel.id);
		// The channel's vt attribute becomes the detail's virtual path.
		assertEquals("3", info.detail.virtualPath);
		// The DLNA controller hands the stream's index back as the ft to play.
		StreamInfo stream = info.getStream(2);
		// A stream's index equals its ft, so handing the index back finds the same stream.
		assertEquals(2, stream.index);
		assertEquals(stream, info.getStream(stream.index));
		String address = info.getStreamLink(2).address;
		// The link path is the item's rid.
		assertTrue(address, address.contains("/trip2.mp4?") && address.contains("&type=pad.android.vip"));
		// No item has ft 3, so no link is made.
		assertNull(info.getStreamLink(3));

		// Setting the media type to DLNA changes the link's type to the renderer's and adds the ft
		// to the link.
		info.mediaType = BoxPlay2.TYPE_DLNA;
		String rendererUrl = info.getPlayUrl(2, true);
		assertTrue(rendererUrl, rendererUrl.contains("/trip2.mp4?") && rendererUrl.contains("&type=dlnapptv")
				&& rendererUrl.contains("&ft=2"));
		// An unknown ft gives null for renderer URLs as well.
		assertNull(info.getPlayUrl(3, true));
	}
}
