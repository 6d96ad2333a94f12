/*
 * Parses an XML cover list with SAX into an ArrayList of Cover objects, once buildUrl has formed
 * the request. startDocument creates the result list, startElement opens a new Cover at each "c"
 * element and a fresh text buffer at every element, and characters fills that buffer. endElement
 * stores the trimmed text into the field chosen by currentTag and then drops the buffer; a closing
 * "c" adds the cover to the result. Because currentTag is reset on every close, only the text of
 * leaf elements is stored.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.pair.CoverListParam;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CoverListHandler extends AbstractDataHandler<CoverListParam, ArrayList<Cover>> {

	private Cover currentCover;
	private String currentTag = "";
	private StringBuilder textBuffer;

	public CoverListHandler(Context context, CoverListParam params) {
		super(params);
		url = DataCommon.getCoverListPath(context);
		type = 3;
	}

	/**
	 * Category, content length and ver=3 are added on every call. Image size is added only when
	 * width and height are both positive, so a width of 200 with a height of 0 adds neither.
	 * nav_id is added only when it is above zero.
	 */
	@Override
	public String buildUrl() {
		String urlStr = url;
		urlStr += "&c=" + getParam().getCategory();
		urlStr += "&conlen=" + getParam().getContentLength();
		urlStr += "&ver=3";
		if (getParam().getImgWidth() > 0 && getParam().getImgHeight() > 0) {
			urlStr += "&img_width=" + getParam().getImgWidth() + "&img_height=" + getParam().getImgHeight();
		}
		if ( getParam().getNavId() > 0) {
			urlStr += "&nav_id=" + getParam().getNavId();
		}
		urlStr += "&platform=" + DataCommon.platform.toString().trim();
		return urlStr;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// The buffer is null between a close tag and the next open tag, so text found there, such
		// as whitespace between elements, is discarded.
		if (textBuffer != null) {
			String text = new String(ch, start, length);
			textBuffer.append(text);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		currentTag = null;
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// A parser that is not namespace-aware reports an empty localName, so the qualified name
		// is kept as given; otherwise localName replaces it.
		if (localName.length() > 0) {
			qName = localName;
		}
		if (ITEM.equals(qName)) {
			result.add(currentCover);
			currentTag = "";
		} else {
			// currentTag still names the element opened last. For <c><title>X</title></c>, the
			// close of title sets the title to "X". By the close of c the tag has been reset to
			// "", so no field is written.
			if (TITLE.equals(currentTag)) {
				currentCover.setTitle(textBuffer.toString().trim());
			} else if (NOTE.equals(currentTag)) {
				currentCover.setNote(textBuffer.toString().trim());
			} else if (CHANNEL_ID.equals(currentTag)) {
				currentCover.setChannelId(ParseUtil.parseInt(textBuffer.toString().trim()));
			} else if (VID.equals(currentTag)) {
				currentCover.setVid(ParseUtil.parseInt(textBuffer.toString().trim()));
			} else if (VTYPE.equals(currentTag)) {
				currentCover.setVtype(textBuffer.toString().trim());
			} else if (COVER_IMGURL.equals(currentTag)) {
				currentCover.setCover_imgurl(textBuffer.toString().trim());
			} else if (ONLINETIME.equals(currentTag)) {
				currentCover.setOnlinetime(textBuffer.toString().trim());
			} else if ("recType".equals(currentTag)) {
				currentCover.setRecType(textBuffer.toString().trim());
			} else if ("recTypeInfo".equals(currentTag)) {
				currentCover.setRecTypeInfo(textBuffer.toString().trim());
			} else if (RECID.equalsIgnoreCase(currentTag)) {
				currentCover.recid = textBuffer.toString().trim();
			} else if ("recIcon".equalsIgnoreCase(currentTag)) {
				currentCover.recIcon = textBuffer.toString().trim();
			}
			textBuffer = null;
			currentTag = "";
		}
	}

	@Override
	public void startDocument() throws SAXException {

		// Creating the list here gives each parse a new result.
		result = new ArrayList<Cover>();

		super.startDocument();
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if (localName.length() > 0) {
			qName = localName;
		}
		if (ITEM.equals(qName)) {
			currentCover = new Cover();
		}
		currentTag = qName;
		// Because the buffer is reset at each open tag, any text a parent holds before a child is
		// lost.
		textBuffer = new StringBuilder();
	}

	private static final String ITEM = "c";
	private static final String CHANNEL_ID = "channelid";
	private static final String TITLE = "title";
	private static final String NOTE = "note";
	private static final String VID = "vid";
	private static final String VTYPE = "vtype";
	private static final String COVER_IMGURL = "cover_imgurl";
	private static final String ONLINETIME = "onlinetime";
	private static final String RECID = "recid";

}
