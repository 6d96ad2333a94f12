/*
 * Builds a request from a Bundle and parses the recommended-navigation XML with SAX into
 * RecommendNav entries, each holding a recommendList of ChannelInfo items. A "nav" opens a new
 * entry, its "vlist" gives it a new list, and each "v" inside opens a new ChannelInfo. Every open
 * tag starts a new text buffer, and close tags copy the trimmed text into the nav or the current
 * item depending on the tag. A closing "v" files the item into the nav's list, and a closing "nav"
 * files the nav into the result. The handler therefore expects v inside vlist inside nav.
 */
package com.zalnera.android.data.handler;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RecommendNavHandler2 extends AbstractDataHandler<Bundle, ArrayList<RecommendNav>> {

	private RecommendNav currentNav;
	private ChannelInfo currentChannel;
	private StringBuilder textBuffer;

	public RecommendNavHandler2(Context context, Bundle params) {
		super(params);
		// The result list is created here, once per handler, not in startDocument.
		this.result = new ArrayList<RecommendNav>();
		url = DataCommon.getNewRecommandNavPath(context);
		type = 4;
	}
	
	public RecommendNavHandler2(Context context, Bundle params, boolean is2X) {
		super(params);
		this.result = new ArrayList<RecommendNav>();
		// Same as the other constructor, except that the path comes from get2XRecommandNavPath.
		url = DataCommon.get2XRecommandNavPath(context);
		type = 4;
	}

	@Override
	public String buildUrl() {
		// Always adds "&" after the url. A non-empty Bundle is then appended as the query built by
		// HttpUtils.generateQuery and the whole string is trimmed; an empty or null Bundle leaves
		// the url ending in "&".
		StringBuffer sb = new StringBuffer();
		sb.append(url + "&");
		if (param != null && !param.isEmpty()) {
			sb.append(HttpUtils.generateQuery(param));
			return sb.toString().trim();
		}
		return sb.toString();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// The buffer is null only before the first open tag; after that it holds the text received
		// since the most recent open tag.
		if (textBuffer != null) {
			String text = new String(ch, start, length);
			textBuffer.append(text);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// A parser that is not namespace-aware reports an empty localName, so the qualified name
		// is kept; otherwise localName replaces it.
		if (localName.length() > 0) {
			qName = localName;
		}

		// navid, name, image, showcount, clicktype, clickid, clickname and imgtype go to the
		// current nav; the remaining tags go to the current item. The item's vtype is read from
		// the "vtype" element through the EPNUM constant, and recid and recIcon are matched
		// ignoring case.
		if (NAV_ID.equals(qName)) {
			currentNav.setId(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if (NAV_NAME.equals(qName)) {
			currentNav.setName(textBuffer.toString().trim());
		} else if (NAV_IMG.equals(qName)) {
			currentNav.setImageUrl(textBuffer.toString().trim());
		} else if (NAV_COUNT.equals(qName)) {
			currentNav.setCount(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if (NAV_CLICKTYPE.equals(qName)) {
			currentNav.setClicktype(textBuffer.toString().trim());
		} else if (NAV_CLICKID.equals(qName)) {
			currentNav.setClickid(textBuffer.toString().trim());
		} else if (NAV_CLICKNAME.equals(qName)) {
			currentNav.setClickname(textBuffer.toString().trim());
		} else if (NAV_IMGTYPE.equals(qName)) {
			currentNav.setImgtype(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if (VID.equals(qName)) {
			currentChannel.setVid(ParseUtil.parseLong(textBuffer.toString().trim()));
		} else if (TITLE.equals(qName)) {
			currentChannel.setTitle(textBuffer.toString().trim());
		} else if (IMGURL.equals(qName)) {
			currentChannel.setImgurl(textBuffer.toString().trim());
		} else if (PV.equals(qName)) {
			currentChannel.setPv(ParseUtil.parseLong(textBuffer.toString().trim()));
		} else if (RECTYPE.equals(qName)){
			currentChannel.setRecType(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if (RECTYPEINFO.equals(qName)){
			currentChannel.setRecTypeInfo(textBuffer.toString().trim());
		} else if (EPNUM.equals(qName)){
			currentChannel.setVtype(textBuffer.toString().trim());
		} else if (SUBTITLE.equals(qName)){
			currentChannel.setSubtitle(textBuffer.toString().trim());
		} else if (FLAGURL.equals(qName)){
			currentChannel.setFlagurl(textBuffer.toString().trim());
		} else if (RECID.equalsIgnoreCase(qName)){
			currentChannel.recid = textBuffer.toString().trim();
		} else if ("recIcon".equalsIgnoreCase(qName)){
			currentChannel.recIcon = textBuffer.toString().trim();
		} else if (V.equals(qName)) {
			// The reference is cleared once the item is filed, so item tags are only meant to
			// appear between a v's open and close.
			currentNav.recommendList.add(currentChannel);
			currentChannel = null;
		}
		// Checked separately from the chain above, since "nav" matches none of its tags.
		if (NAV.equals(qName)) {
			result.add(currentNav);
			currentNav = null;
		}
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
			throws SAXException {
		if (localName.length() > 0) {
			qName = localName;
		}
		if (NAV.equals(qName)) {
			currentNav = new RecommendNav();
		} else if (VLIST.equals(qName)) {
			// recommendList is assigned only here, so each nav gets a fresh list when its vlist
			// opens.
			currentNav.recommendList = new ArrayList<ChannelInfo>();
		} else if (V.equals(qName)){
			currentChannel = new ChannelInfo();
		}
		// Resetting the buffer at every open tag keeps a parent's text out of its children's
		// values.
		textBuffer = new StringBuilder();
	}

	private final static String NAV = "nav";
	private final static String NAV_ID = "navid";
	private final static String NAV_NAME = "name";
	private final static String NAV_IMG = "image";
	/**
	 * The nav count is read from a "showcount" element.
	 */
	private final static String NAV_COUNT = "showcount";
	private final static String NAV_CLICKTYPE = "clicktype";
	private final static String NAV_CLICKID = "clickid";
	private final static String NAV_CLICKNAME = "clickname";
	private final static String NAV_IMGTYPE = "imgtype";

	private final static String VLIST = "vlist";
	private final static String V = "v";
	private final static String VID = "vid";
	private final static String TITLE = "title";
	private final static String IMGURL = "imgurl";
	private final static String PV = "pv";
	private final static String RECTYPE = "recType";
	private final static String RECTYPEINFO = "recTypeInfo";
	private final static String EPNUM = "vtype";
	private final static String SUBTITLE = "subtitle";
	private final static String FLAGURL = "flagurl";
	
	private final static String RECID = "recid";

}
