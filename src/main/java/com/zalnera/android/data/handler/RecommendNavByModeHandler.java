/*
 * Requests the navigation list for one mode and parses the XML with SAX into RecommendNav objects.
 * The mode string is fixed into the url at construction, and buildUrl only adds urlTail. Each
 * "nav" element opens a new RecommendNav, four leaf tags fill it, and its close adds it to the
 * result list. That list is created once in the constructor rather than once per document.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RecommendNavByModeHandler extends AbstractDataHandler<String, ArrayList<RecommendNav>> {

	private RecommendNav currentNav;
	private StringBuilder textBuffer;
	private String currentTag;

	public RecommendNavByModeHandler(Context context, String params) {
		super(params);
		this.result = new ArrayList<RecommendNav>();
		url = DataCommon.getCoverNavPath(context) + "&mode=" + params;
		type = 12;
	}

	@Override
	public String buildUrl() {
		return url + DataCommon.urlTail;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Text is buffered only while one of the four leaf tags is current. The buffer is created
		// when such a tag opens, so it exists whenever this method appends.
		if (NAV_ID.equals(currentTag) //
				|| NAV_NAME.equals(currentTag) //
				|| NAV_IMG.equals(currentTag) //
				|| NAV_COUNT.equals(currentTag)) {
			textBuffer.append(ch, start, length);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		currentTag = null;
		super.endDocument();
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// A parser that is not namespace-aware reports an empty localName, so the qualified name
		// is kept; otherwise localName replaces it.
		if (localName.length() > 0) {
			qName = localName;
		}
		// For <nav><navid>7</navid></nav>, the close of navid sets the id from the parsed "7", and
		// the close of nav adds the entry to the result.
		if (NAV_ID.equals(qName)) {
			currentNav.setId(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if (NAV_NAME.equals(qName)) {
			currentNav.setName(textBuffer.toString().trim());
		} else if (NAV_IMG.equals(qName)) {
			currentNav.setImageUrl(textBuffer.toString().trim());
		} else if (NAV_COUNT.equals(qName)) {
			currentNav.setCount(ParseUtil.parseInt(textBuffer.toString().trim()));
		}
		if (NAV.equals(qName)) {
			result.add(currentNav);
		}
		// Resetting the tag stops text that follows a close, such as whitespace, from reaching the
		// buffer.
		currentTag = "";
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if (localName.length() > 0) {
			qName = localName;
		}
		if (NAV.equals(qName)) {
			currentNav = new RecommendNav();
		} else if (NAV_ID.equals(qName) //
				|| NAV_NAME.equals(qName) //
				|| NAV_IMG.equals(qName) //
				|| NAV_COUNT.equals(qName)) {
			textBuffer = new StringBuilder();
		}
		currentTag = qName;
	}

	private final static String NAV = "nav";
	private final static String NAV_ID = "navid";
	private final static String NAV_NAME = "name";
	private final static String NAV_IMG = "image";
	private final static String NAV_COUNT = "count";

}
