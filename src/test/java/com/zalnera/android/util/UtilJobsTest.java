/*
 * Exercises static helpers: ParseUtil's parsing with fallbacks, DateUtils and TimeUtil
 * conversions, the Base64Util, ThreeDESUtil and MD5 codecs, Strings.match wildcards, and
 * ConfigUtil settings. ConfigUtil keeps its values in the application's storage, so its test runs
 * in order: defaults first, then writes, then reads of what was written.
 */
package com.zalnera.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;

@RunWith(RobolectricTestRunner.class)
public class UtilJobsTest {

	@Test
	public void parseUtilReadsServerTextAndFallsBack() {
		assertEquals(42, ParseUtil.parseInt(" 42 "));
		// A decimal text still yields an int: 12.0 gives its whole part, 12.
		assertEquals(12, ParseUtil.parseInt("12.0"));
		assertEquals(-1, ParseUtil.parseInt("abc", -1));
		assertEquals(0L, ParseUtil.parseLong(null));
		// Empty text yields the given default; 0.5625 is exact in binary, so a zero delta is
		// enough.
		assertEquals(0.5625f, ParseUtil.parseFloat("", 0.5625f), 0f);
		assertTrue(ParseUtil.parseBoolean("1"));
		// The text 1 reads as true, while yes does not.
		assertFalse(ParseUtil.parseBoolean("yes"));
		// Text the pattern rejects gives null instead of throwing.
		assertNull(ParseUtil.parseDate("2024-13-45x", "yyyy-MM-dd"));
	}

	@Test
	public void dateUtilsFormatsAndTellsDays() {
		assertEquals("03:05", DateUtils.stringToString("2024-01-02 03:05:06", "yyyy-MM-dd HH:mm:ss", "HH:mm"));
		// text that does not fit the pattern comes back as it was
		assertEquals("soon", DateUtils.stringToString("soon", "yyyy-MM-dd HH:mm:ss", "HH:mm"));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// isWhatToday returns 1 for a time on the next calendar day.
		assertEquals(1, DateUtils.isWhatToday(tomorrow.getTimeInMillis()));
		assertTrue(DateUtils.isToday(System.currentTimeMillis()));
		// 3661 seconds is 1 hour, 1 minute and 1 second; the hour is not zero-padded.
		assertEquals("1:01:01", DateUtils.secondToTimeString(3661));
		// Only the dates count: 1 to 4 January is 3 days, whatever the time of the first value,
		// and the two values use different patterns.
		assertEquals(3, DateUtils.getDays("2024-01-01 10:00:00", "2024-01-04"));
		// stringForHMS takes milliseconds, so 90000 is 90 seconds, shown as 00:01:30; getSeconds
		// goes back from text, 1 minute 35 seconds being 95.
		assertEquals("00:01:30", TimeUtil.stringForHMS(90000));
		assertEquals(95, TimeUtil.getSeconds("00:01:35"));
	}

	@Test
	public void codecsRoundTrip() {
		String link = "?type=ppvod&channel_id=123&video_id=456";
		assertEquals(link, Base64Util.decodeWithKey(Base64Util.encodeWithKey(link, "k3y"), "k3y"));
		String secret = "user=a&pwd=b";
		// The int argument has to be the same for Encode and Decode.
		String enc = ThreeDESUtil.Encode(secret, 5);
		assertFalse(secret.equals(enc));
		assertEquals(secret, ThreeDESUtil.Decode(enc, 5));
		// Input that cannot be decoded yields an empty string, not an exception.
		assertEquals("", ThreeDESUtil.Decode("not base64 3des", 5));
		// Compared with the 32-hex-digit lowercase digest expected for abc.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.MD5_32("abc"));
		// The star matches any run of characters, including the scheme and slashes before the
		// host.
		assertTrue(Strings.match("http://a.videoco.example/x.mp4", "*.videoco.example/*"));
		assertFalse(Strings.match("http://evil.example/x", "*.videoco.example/*"));
	}

	@Test
	public void configKeepsUserSwitchesAndReadsServerConfig() {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(ConfigUtil.isMobileDownloadEnabled(context));
		ConfigUtil.setMobileDownloadEnabled(context, true);
		assertTrue(ConfigUtil.isMobileDownloadEnabled(context));

		assertNull(ConfigUtil.getEpgUrls(context));
		// Text that is not JSON is refused.
		assertFalse(ConfigUtil.saveGlobalConfig(context, "<html>"));
		assertTrue(ConfigUtil.saveGlobalConfig(context, "{\"epg_urls\":\"a.example, b.example\",\"http_timeout\":9}"));
		// The comma-separated value is split and trimmed: the second entry has no leading space.
		assertEquals("b.example", ConfigUtil.getEpgUrls(context)[1]);
		assertEquals(9, ConfigUtil.getHttpTimeout(context));
		// Not in the saved JSON, so the default of 5 comes back.
		assertEquals(5, ConfigUtil.getOnlinePeriodMinutes(context));
	}
}
