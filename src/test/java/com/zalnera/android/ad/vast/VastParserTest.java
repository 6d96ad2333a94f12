/*
 * Checks how VastParser turns a VAST reply into VastAdInfo objects and how AdPolicyParser picks an
 * ad rule for a slot. One reply holds an inline ad with a backup ad nested in its extensions,
 * followed by a wrapper ad. The parser tests also pin down how bad input differs from an empty
 * reply: unusable text gives null, while a VAST root with no ads gives an empty list. The policy
 * test shows how the video length and the played amount select a rule, and what an unknown
 * position id returns.
 */
package com.zalnera.android.ad.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalnera.android.ad.vast.model.AdOrder;
import com.zalnera.android.ad.vast.model.AdPolicy;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear;

@RunWith(RobolectricTestRunner.class)
public class VastParserTest {

	/**
	 * The backup ad b1 sits inside the InLine's Extensions, so it must not be counted as a
	 * top-level ad; the macro __TS__ is declared in the creative extension with value 42.
	 */
	private static final String REPLY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<VAST version=\"3.0\">"
			+ "<Ad id=\"a1\"><InLine>"
			+ "<Impression><![CDATA[http://track.example/imp?a=1]]></Impression>"
			+ "<Creatives><Creative><Linear><Duration>00:00:15</Duration>"
			+ "<TrackingEvents><Tracking event=\"start\">http://track.example/start?ts=__TS__</Tracking></TrackingEvents>"
			+ "<VideoClicks><ClickThrough>http://shop.example/</ClickThrough><ClickTracking>http://track.example/click</ClickTracking></VideoClicks>"
			+ "<MediaFiles><MediaFile type=\"video/mp4\">http://media.example/a.mp4</MediaFile></MediaFiles>"
			+ "<CreativeExtensions><CreativeExtension><Mute>1</Mute><IgnoreAdvert>0</IgnoreAdvert>"
			+ "<Macros><Macro name=\"__TS__\">42</Macro></Macros></CreativeExtension></CreativeExtensions>"
			+ "</Linear></Creative></Creatives>"
			+ "<Extensions><Extension><Ad id=\"b1\"><InLine><Creatives><Creative><Linear>"
			+ "<MediaFiles><MediaFile type=\"image/jpeg\">http://media.example/b.jpg</MediaFile></MediaFiles>"
			+ "</Linear></Creative></Creatives></InLine></Ad></Extension></Extensions>"
			+ "</InLine></Ad>"
			+ "<Ad id=\"w1\"><Wrapper><VASTAdTagURI>http://third.example/vast</VASTAdTagURI></Wrapper></Ad>"
			+ "</VAST>";

	@Test
	public void readsInlineWrapperAndBackupAds() {
		ArrayList<VastAdInfo> ads = new VastParser(REPLY).parse();
		// Two, not three: a1 and w1 are top level, and b1 is reached only through its parent's
		// extension list.
		assertEquals(2, ads.size());

		VastAdInfo inline = ads.get(0);
		assertEquals("a1", inline.getId());
		assertEquals(AdOrder.INLINE, inline.getOrder());
		assertEquals("http://track.example/imp?a=1", inline.getInLine().getImpressions().get(0));
		Linear linear = inline.getInLine().getCreatives().get(0).getLinear();
		assertEquals("00:00:15", linear.getDuration());
		assertEquals("start", linear.getTrackingEvents().get(0).getEvent());
		assertEquals("http://shop.example/", linear.getVideoClicks().get(0).getClickThroughUrl());
		assertEquals("http://track.example/click", linear.getClickTrackings().get(0).getClickTrackingUrl());
		assertEquals("video/mp4", linear.getMediaFiles().get(0).getType());
		assertTrue(linear.getCreativeExtensions().get(0).getMute());
		assertEquals("42", linear.getCreativeExtensions().get(0).getMacros().get(0).value);
		// The nested Ad element is read as a whole VastAdInfo and stored in the extension's backup
		// list.
		VastAdInfo backup = inline.getInLine().getExtensions().get(0).getBackupAdList().get(0);
		assertEquals("b1", backup.getId());

		VastAdInfo wrapper = ads.get(1);
		assertEquals(AdOrder.WRAPPER, wrapper.getOrder());
		assertEquals("http://third.example/vast", wrapper.getWrapper().getVastAdTagUri());
	}

	@Test
	public void rejectsEmptyAndForeignReplies() {
		// Empty text, a non-VAST document and text that is not XML all give null, so callers must
		// check for null before reading the list.
		assertNull(new VastParser("").parse());
		assertNull(new VastParser("<html><body>busy</body></html>").parse());
		assertNull(new VastParser("not xml").parse());
		// A well-formed VAST root with no Ad children gives an empty list rather than null.
		assertEquals(0, new VastParser("<VAST version=\"3.0\"/>").parse().size());
	}

	@Test
	public void policyPicksTheRuleForTheVideoLength() {
		// The second rule has maxLength 0 and, as the 3600 case shows, then has no upper bound; it
		// also requires minPlayed 10.
		String xml = "<policy><position id=\"300001\" rate=\"0.5\" tag=\"pre\">"
				+ "<rule minLength=\"0\" maxLength=\"300\" type=\"adcount=1\"/>"
				+ "<rule minLength=\"300\" maxLength=\"0\" minPlayed=\"10\" type=\"adcount=2\"/>"
				+ "</position></policy>";
		// Trace with played amount 0 and length 120: 120 lies in 0 to 300, so the first rule wins,
		// and the position's rate 0.5 is copied into the policy.
		AdPolicy shortVideo = new AdPolicyParser(0, 120, "300001", xml, false).parse();
		assertEquals("adcount=1", shortVideo.type);
		assertEquals(0.5, shortVideo.rate, 0.0001);
		// Played amount 30 is at least minPlayed 10, and length 3600 is at least minLength 300, so
		// the second rule applies.
		assertEquals("adcount=2", new AdPolicyParser(30, 3600, "300001", xml, false).parse().type);
		// a long video not yet played far enough fits no rule
		assertEquals(AdPolicyParser.POLICY_NO_AD, new AdPolicyParser(0, 3600, "300001", xml, false).parse().type);
		// An id with no matching position gives null, not a POLICY_NO_AD policy, so the two cases
		// can be told apart.
		assertNull(new AdPolicyParser(0, 120, "300009", xml, false).parse());
	}
}
