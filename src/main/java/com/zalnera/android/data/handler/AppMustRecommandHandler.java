/*
 * SAX handler that parses a soft-detail XML response into an AppMustRecommandItem, after buildUrl
 * assembles the request from the query parameters. startDocument creates an empty item. Each list
 * start tag replaces it with a fresh item filled from that tag's attributes, so result ends up
 * holding the item of the most recent list element. startElement also resets textBuffer,
 * characters appends element text to it, and endElement copies the trimmed text into the field
 * named by the closing tag. Exceptions inside either element callback are logged, and parsing
 * continues.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.AppMustRecommandResult.AppMustRecommandItem;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AppMustRecommandHandler extends
		AbstractDataHandler<Bundle, AppMustRecommandItem> {

	/**
	 * Text received since the most recent start tag. It stays null until the first startElement,
	 * so characters arriving before then are dropped.
	 */
	private StringBuilder textBuffer;

	public AppMustRecommandHandler(Bundle params) {
		super(params);

		// The base URL already ends in '?', so buildUrl can append the query string directly.
		this.baseUrl = "http://android.config.cdnvendor.example/softdetail?";
		this.timeout = 6;
	}

	@Override
	public String buildUrl() {

		// With parameters, the URL is baseUrl, then the generated query, then the bip suffix from
		// DataCommon. With none, the bare baseUrl is returned, still ending in '?'.
		String url = null;
		StringBuffer sb = null;
		// 拼装url
		if (null != queryParams && !queryParams.isEmpty()) {
			sb = new StringBuffer();
			sb.append(baseUrl);
			sb.append(HttpUtils.generateQuery(queryParams)).append(
					DataCommon.addBipParam(bipParam));

			url = sb.toString().trim();
		} else {
			url = baseUrl;
		}
		return url;
	}
    
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		if (textBuffer != null) {
			textBuffer.append(ch, start, length);
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// A namespace-aware parser supplies localName; when it is empty, the qualified name is
		// used instead.
		if (localName.length() > 0) {
			qName = localName;
		}
		try {
			// Every start tag resets the buffer, so a parent's closing tag sees only the text
			// after its last child, not the children's text.
			if (textBuffer != null) {
				// groupName, name, icon, recomPic, download, intro and content must match exactly.
				// groupid, clicktype and every later tag match without regard to case.
				if ("groupName".equals(qName)) {
					result.navName = textBuffer.toString().trim();// 组名称
				} else if ("groupid".equalsIgnoreCase(qName)) {
					result.navID = textBuffer.toString().trim();// 组id
				} else if ("name".equals(qName)) {
					result.setName(textBuffer.toString().trim());
				} else if ("icon".equals(qName)) {
					result.setIcon(textBuffer.toString().trim());
				} else if ("recomPic".equals(qName)) {
					result.setRecomPic(textBuffer.toString().trim());
				} else if ("download".equals(qName)) {
					result.setDownload(textBuffer.toString().trim());
				} else if ("intro".equals(qName)) {
					result.setIntro(textBuffer.toString().trim());
				} else if ("content".equals(qName)) {
					result.setContent(textBuffer.toString().trim());
				} else if ("clicktype".equalsIgnoreCase(qName)) {
					result.setClickType(textBuffer.toString().trim());
				} else if ("activityName".equalsIgnoreCase(qName)) {
					result.setActivityName(textBuffer.toString().trim());
				} else if ("downloadCount".equalsIgnoreCase(qName)) {
					// Numeric fields are converted with ParseUtil.parseInt from the trimmed text.
					result.setDownloadCount(ParseUtil.parseInt(textBuffer
							.toString().trim()));
				} else if ("mark".equalsIgnoreCase(qName)) {
					result.setMark(ParseUtil.parseInt(textBuffer.toString()
							.trim()));
				}else if ("detailPic".equalsIgnoreCase(qName)) {
					// Each detailPic value is appended to the list that startElement created for
					// the enclosing detailPics element.
					result.detailPics.add(textBuffer.toString()
							.trim());
				}else if ("apkVersion".equalsIgnoreCase(qName)) {
					result.setApkVersion(textBuffer.toString()
							.trim());
				}
				else if ("apkSize".equalsIgnoreCase(qName)) {
					result.setApkSize(textBuffer.toString()
							.trim());
				}
			}
		} catch (Exception e) {
			// An exception from a setter or conversion is only logged, so one bad field does not
			// stop the parse.
			LogUtils.error(e.toString().trim(), e);
		}
	}

	@Override
	public void startDocument() throws SAXException {
		// Creating the item here keeps result non-null even when the response contains no list
		// element.
		result = new AppMustRecommandItem();

		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.length() > 0) {
			qName = localName;
		}
		try {
			if ("list".equalsIgnoreCase(qName)) {
				result = new AppMustRecommandItem();
				if (attributes != null) {
					// SAX getValue returns null for an absent attribute, so a missing index, id,
					// soltName or package leaves that field null. The attribute name soltName is
					// read exactly as spelled.
					result.setIndex(attributes.getValue("index"));
					result.setId(attributes.getValue("id"));
					result.setSlotName(attributes.getValue("soltName"));
					result.setPackageName(attributes.getValue("package"));
				}
			}else if("detailPics".equalsIgnoreCase(qName)){
				
				// A fresh list is made for each detailPics element, replacing any pictures
				// collected before for this item.
				result.detailPics = new ArrayList<String>();
				
			}
		} catch (Exception e) {
			LogUtils.error(e.toString().trim(), e);
		}
		// The reset runs after every start tag, handled or not, so text collects only from the
		// latest start tag onward.
		textBuffer = new StringBuilder();
	}

}
