/*
 * Checks DacUtils and helpers in the same package. It covers network checks against the active
 * network of the shadowed ConnectivityManager, a UUID made once and reused, URLs from buildDacUrl
 * carrying encoded base info, address normalising in ImageUrlBuilder, and FeatureUtil's rules on
 * channel strings.
 */
package com.zalnera.androidpad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DacUtilsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Sets what ConnectivityManager reports as the active network; null means no network at all.
	 */
	private void setNetwork(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(info);
	}

	@Test
	public void networkChecksFollowTheActiveNetwork() {
		setNetwork(null);
		assertFalse(DacUtils.isNetworkAvailable(app));
		assertFalse(DacUtils.getInstance().canPlay(app));
		assertFalse(NetworkChecker.getInstance().isNetworkAvailable(app));

		// A Wi-Fi network that is still connecting counts as available but not connected, which is
		// where the two checks differ.
		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertTrue(DacUtils.isNetworkAvailable(app));
		assertFalse("connecting is not connected", DacUtils.isNetworkConnected(app));

		// Once the network is connected, isReady and DeviceUtils.isOnline both report true.
		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(DacUtils.getInstance().isReady(app));
		assertTrue(DeviceUtils.getInstance().isOnline(app));
	}

	@Test
	public void uuidIsMadeOnceAndKept() {
		String first = DacUtils.getUuid(app);
		// 36 characters is the length of the standard hyphenated UUID text, 32 hex digits plus 4
		// hyphens.
		assertEquals(36, first.length());
		assertEquals(first, DacUtils.getUuid(app));
		// The same value appears in getBaseInfo under uuid, which is why the built URL starts with
		// it.
		assertEquals(first, DacUtils.getBaseInfo(app).get("uuid"));
	}

	@Test
	public void dacUrlCarriesTheBaseInfoEncoded() {
		// With an existing query the base info is appended after &, starting with uuid. Without a
		// query, ? is added first, and an empty URL stays empty.
		String url = DacUtils.buildDacUrl("http://dac.example/r?a=1", app);
		assertTrue(url.startsWith("http://dac.example/r?a=1&uuid=" + DacUtils.getUuid(app)));
		assertTrue(url.contains("&model="));
		String bare = DacUtils.buildDacUrl("http://dac.example/r", app);
		assertTrue(bare.startsWith("http://dac.example/r?uuid="));
		assertEquals("", DacUtils.buildDacUrl("", app));
		// encode uses form encoding, so a space becomes + and & becomes %26; null gives an empty
		// string.
		assertEquals("a+b%26c", DacUtils.encode("a b&c"));
		assertEquals("", DacUtils.encode(null));
	}

	@Test
	public void imageUrlsAreMadeLoadable() {
		// build trims its input and puts the image host before a relative path, with or without a
		// leading slash. It adds http: to a //host path, keeps absolute URLs, and returns null for
		// blank or null input.
		ImageUrlBuilder b = new ImageUrlBuilder(app);
		assertEquals("http://img.example/cp/1.jpg", b.build("cp/1.jpg"));
		assertEquals("http://img.example/cp/1.jpg", b.build("/cp/1.jpg"));
		assertEquals("http://cdn.example/x.png", b.build("//cdn.example/x.png"));
		assertEquals("https://a.example/y.png", b.build(" https://a.example/y.png "));
		assertNull(b.build("  "));
		assertNull(b.build(null));
	}

	@Test
	public void channelRulesReadTheUpdateValue() {
		assertTrue(FeatureUtil.isPpbox("PPBOX_12"));
		assertTrue(FeatureUtil.isForcedDmrChannel("ppbox"));
		assertFalse(FeatureUtil.isForcedDmrChannel("tcl_3"));
		assertTrue(FeatureUtil.isExcludedChannel("tcl_3"));
		// Null and blank strings count as having no value.
		assertFalse(FeatureUtil.isVp6Channel(null));
		assertFalse(FeatureUtil.isNotEmpty(" "));
		assertTrue(FeatureUtil.hasValue("x"));
	}
}
