/*
 * Turns a VAST XML string into a list of VastAdInfo. parse builds a DOM, checks that the root is
 * VAST and hands each direct Ad child to readAd. readAd takes the InLine or Wrapper body and fills
 * it through readBody, which calls readLinear and readCreativeExtension for each Linear and calls
 * readAd again for backup ads inside Extensions. Every lookup goes through children, child and
 * text, which look only at direct child elements.
 */
package com.zalnera.android.ad.vast;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import android.text.TextUtils;

import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

/**
 * Reads a VAST 3.0 reply into its ads, in document order:
 *
 * <pre>
 * &lt;VAST version="3.0"&gt;
 *   &lt;Ad id=".."&gt;
 *     &lt;InLine&gt; (or &lt;Wrapper&gt; with &lt;VASTAdTagURI&gt;)
 *       &lt;Impression&gt;url&lt;/Impression&gt;...
 *       &lt;Creatives&gt;&lt;Creative&gt;&lt;Linear&gt;
 *         &lt;Duration&gt;00:00:15&lt;/Duration&gt;
 *         &lt;TrackingEvents&gt;&lt;Tracking event="start"&gt;url&lt;/Tracking&gt;...&lt;/TrackingEvents&gt;
 *         &lt;VideoClicks&gt;&lt;ClickThrough&gt;url&lt;/ClickThrough&gt;&lt;ClickTracking&gt;url&lt;/ClickTracking&gt;&lt;/VideoClicks&gt;
 *         &lt;MediaFiles&gt;&lt;MediaFile type="video/mp4"&gt;url&lt;/MediaFile&gt;...&lt;/MediaFiles&gt;
 *         &lt;CreativeExtensions&gt;&lt;CreativeExtension&gt;
 *           &lt;SdkMonitor/&gt; &lt;Mute&gt;1&lt;/Mute&gt; &lt;Owner/&gt; &lt;IgnoreAdvert&gt;0&lt;/IgnoreAdvert&gt; &lt;OraAd&gt;0&lt;/OraAd&gt;
 *           &lt;Ui&gt;0&lt;/Ui&gt; &lt;NoAdReturnNoticeUrl/&gt; &lt;WrapperBackupNoticeUrl/&gt; &lt;WrapperFillNoticeUrl/&gt;
 *           &lt;EndDate&gt;yyyy-MM-dd HH:mm:ss&lt;/EndDate&gt;
 *           &lt;Macros&gt;&lt;Macro name="__TS__"&gt;value&lt;/Macro&gt;...&lt;/Macros&gt;
 *         &lt;/CreativeExtension&gt;&lt;/CreativeExtensions&gt;
 *       &lt;/Linear&gt;&lt;/Creative&gt;&lt;/Creatives&gt;
 *       &lt;Extensions&gt;&lt;Extension&gt;&lt;Ad&gt;..a backup ad..&lt;/Ad&gt;...&lt;/Extension&gt;&lt;/Extensions&gt;
 *     &lt;/InLine&gt;
 *   &lt;/Ad&gt;
 * &lt;/VAST&gt;
 * </pre>
 *
 * Element names are matched without regard to case. Text is trimmed, CDATA included.
 */
public class VastParser {

	private final String xml;

	public VastParser(String xml) {
		this.xml = xml;
	}

	/**
	 * The ads of the reply; an empty list for a reply without ads, null when the text is empty or
	 * not VAST XML.
	 */
	public ArrayList<VastAdInfo> parse() {
		// Null or empty text returns null before any parser is built.
		if (TextUtils.isEmpty(xml)) return null;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			// Without namespace awareness, node names are compared as written, so a prefixed name
			// such as "vast:Ad" would not match "Ad".
			f.setNamespaceAware(false);
			// Entity references are left as reference nodes in the tree instead of being replaced
			// by their text.
			f.setExpandEntityReferences(false);
			DocumentBuilder b = f.newDocumentBuilder();
			// Trimming is needed because whitespace before an XML declaration is a parse error,
			// and that would turn the whole reply into null.
			Document doc = b.parse(new InputSource(new StringReader(xml.trim())));
			Element root = doc.getDocumentElement();
			// A well-formed document whose root is not VAST returns null, not an empty list, so
			// callers can tell bad input from a reply with no ads.
			if (root == null || !"VAST".equalsIgnoreCase(root.getNodeName())) return null;
			ArrayList<VastAdInfo> ads = new ArrayList<VastAdInfo>();
			for (Element ad : children(root, "Ad")) {
				VastAdInfo info = readAd(ad);
				// An Ad with neither InLine nor Wrapper is dropped and the others are kept: three
				// Ad elements with one empty body give a list of two.
				if (info != null) ads.add(info);
			}
			return ads;
		} catch (Exception e) {
			LogUtils.error("vast parse error: " + e);
			return null;
		}
	}

	private VastAdInfo readAd(Element ad) {
		VastAdInfo info = new VastAdInfo();
		// getAttribute gives "" when the id attribute is absent, never null.
		info.setId(ad.getAttribute("id"));
		Element inline = child(ad, "InLine");
		Element wrapper = child(ad, "Wrapper");
		// InLine wins when an Ad holds both bodies, so the Wrapper and its VASTAdTagURI are then
		// ignored.
		if (inline != null) {
			InLine in = new InLine();
			readBody(inline, in);
			info.setInLine(in);
		} else if (wrapper != null) {
			// The wrapper is read by the same readBody as an InLine, because Linear.Wrapper is
			// accepted wherever an InLine is expected. Only the tag URI is extra, and it is null
			// when absent.
			Linear.Wrapper w = new Linear.Wrapper();
			readBody(wrapper, w);
			w.setVastAdTagUri(text(child(wrapper, "VASTAdTagURI")));
			info.setWrapper(w);
		} else {
			return null;
		}
		return info;
	}

	private void readBody(Element body, InLine target) {
		for (Element imp : children(body, "Impression")) {
			String url = text(imp);
			// Empty Impression elements add nothing.
			if (!TextUtils.isEmpty(url)) target.getImpressions().add(url);
		}
		Element creatives = child(body, "Creatives");
		if (creatives != null) {
			for (Element c : children(creatives, "Creative")) {
				Creative creative = new Creative();
				Element linear = child(c, "Linear");
				// A Creative without a Linear is still added, with its linear unset.
				if (linear != null) creative.setLinear(readLinear(linear));
				target.getCreatives().add(creative);
			}
		}
		Element extensions = child(body, "Extensions");
		if (extensions != null) {
			for (Element e : children(extensions, "Extension")) {
				Linear.Extension ext = new Linear.Extension();
				for (Element backup : children(e, "Ad")) {
					// Backup ads go through readAd again, so they can carry their own Extensions
					// with further backups, nested as deep as the document goes.
					VastAdInfo b = readAd(backup);
					if (b != null) ext.getBackupAdList().add(b);
				}
				// An Extension with no Ad still adds an entry with an empty backup list.
				target.getExtensions().add(ext);
			}
		}
	}

	private Linear readLinear(Element el) {
		Linear linear = new Linear();
		// The duration stays as text (for example "00:00:15"), or null without a Duration element.
		linear.setDuration(text(child(el, "Duration")));
		Element events = child(el, "TrackingEvents");
		if (events != null) {
			for (Element t : children(events, "Tracking")) {
				// A Tracking element without an event attribute gives "" as its event.
				linear.getTrackingEvents().add(new Linear.TrackingEvent(t.getAttribute("event"), text(t)));
			}
		}
		Element clicks = child(el, "VideoClicks");
		if (clicks != null) {
			// ClickThrough and ClickTracking go into separate lists, each kept in document order.
			for (Element t : children(clicks, "ClickThrough")) {
				linear.getVideoClicks().add(new Linear.ClickThrough(text(t)));
			}
			for (Element t : children(clicks, "ClickTracking")) {
				linear.getClickTrackings().add(new Linear.ClickTracking(text(t)));
			}
		}
		Element media = child(el, "MediaFiles");
		if (media != null) {
			for (Element m : children(media, "MediaFile")) {
				// The type is "" when the attribute is missing.
				linear.getMediaFiles().add(new Linear.MediaFile(text(m), m.getAttribute("type")));
			}
		}
		Element exts = child(el, "CreativeExtensions");
		if (exts != null) {
			for (Element x : children(exts, "CreativeExtension")) {
				linear.getCreativeExtensions().add(readCreativeExtension(x));
			}
		}
		return linear;
	}

	private CreativeExtension readCreativeExtension(Element x) {
		CreativeExtension ext = new CreativeExtension();
		// Only the first element of each name counts, and a missing element passes null on to its
		// setter or parser.
		ext.setSdkMonitor(text(child(x, "SdkMonitor")));
		ext.setMute(ParseUtil.parseBoolean(text(child(x, "Mute"))));
		ext.setOwner(text(child(x, "Owner")));
		ext.setIgnoreAdvert(ParseUtil.parseInt(text(child(x, "IgnoreAdvert"))));
		ext.setOraAd(ParseUtil.parseBoolean(text(child(x, "OraAd"))));
		ext.setUi(ParseUtil.parseInt(text(child(x, "Ui"))));
		ext.setNoAdReturnNoticeUrl(text(child(x, "NoAdReturnNoticeUrl")));
		ext.setWrapperBackupNoticeUrl(text(child(x, "WrapperBackupNoticeUrl")));
		ext.setWrapperFillNoticeUrl(text(child(x, "WrapperFillNoticeUrl")));
		ext.setEndDate(text(child(x, "EndDate")));
		Element macros = child(x, "Macros");
		if (macros != null) {
			for (Element m : children(macros, "Macro")) {
				String name = m.getAttribute("name");
				// A Macro without a name attribute is skipped.
				if (!TextUtils.isEmpty(name)) {
					ext.getMacros().add(new CreativeExtension.Macro(name, text(m)));
				}
			}
		}
		return ext;
	}

	// ---- DOM helpers ----

	private static ArrayList<Element> children(Element parent, String name) {
		// Only direct children are examined, not deeper descendants, so an Ad nested under another
		// element than the one passed in is not found. Order follows the document.
		ArrayList<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && name.equalsIgnoreCase(n.getNodeName())) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static Element child(Element parent, String name) {
		ArrayList<Element> list = children(parent, name);
		// The first match wins: with two Duration elements, only the first is read.
		return list.isEmpty() ? null : list.get(0);
	}

	/** The element's trimmed text, or null for no element. */
	private static String text(Element el) {
		if (el == null) return null;
		// getTextContent joins the text of all descendants, CDATA included, so
		// "<Impression><![CDATA[ url ]]></Impression>" yields "url" after trimming.
		String s = el.getTextContent();
		return s == null ? null : s.trim();
	}
}
