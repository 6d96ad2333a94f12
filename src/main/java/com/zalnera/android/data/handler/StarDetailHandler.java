/*
 * SAX handler that fills one StarDetailInfo, created in the constructor, from a person-detail XML
 * reply. startElement records the current tag and opens a new text buffer; for the four list
 * elements it also reads their count attribute and sets listType, and a channel element starts a
 * StarChannel. endElement trims the buffered text into either that channel or the top-level info,
 * and files a finished channel into the list chosen by listType. It then clears the buffer, so
 * text outside an element is dropped.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.data.ApiUrlHelper;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.StarDetailInfo;
import com.zalnera.android.data.model.StarDetailInfo$StarChannel;
import com.zalnera.android.network.ParseUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StarDetailHandler extends AbstractDataHandler<String, StarDetailInfo> {

	private String currentTag;
	private StringBuilder textBuffer;
	private int listType; // 1-电影，2-综艺，3-电视剧，4-动漫
	private StarDetailInfo$StarChannel currentChannel = null;
	private int virtualFlag;// 虚拟频道标识

	public StarDetailHandler(Context context, String starId, int virtualFlag,String baseUrl) {
		super(starId);
		this.result = new StarDetailInfo();
		url = baseUrl;
	    this.virtualFlag = virtualFlag;
	}

	@Override
	public String buildUrl() {
		// Appends to url rather than rebuilding it. For example, starId 42 and virtualFlag 1 give
		// base/wiki-people.api?id=42&virtual=1, followed by the common parameters.
		url += String.format("/wiki-people.api?id=%s&virtual=%d", request, virtualFlag);

		url += DataCommon.addBipParam(context);

		url += ApiUrlHelper.getCommonParams(context);

		return url;
	}

	@Override
	public void characters(char[] text, int start, int length) throws SAXException {
		// currentTag is set to empty at each end tag, so text between a closing tag and the next
		// opening tag is ignored. This check also keeps textBuffer, which is nulled at the same
		// moment, from being used.
		if (!currentTag.equals("")) {
			String txt = new String(text, start, length);
			textBuffer.append(txt);
		}
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		final String tag = localName.length() > 0 ? localName : name;
		StarDetailInfo info = result;
		if ("movieList".equals(tag) || "showList".equals(tag)
				|| "tvList".equals(tag) || "cartoonList".equals(tag)) {
			// Leaving any of the four lists resets listType, so a channel closed outside a list is
			// not added anywhere.
			listType = 0;
		}
		if ("channel".equals(tag)) {
			if (listType == 1) {
				info.getMovieList().add(currentChannel);
			} else if (listType == 2) {
				info.getShowList().add(currentChannel);
			} else if (listType == 3) {
				info.getTvList().add(currentChannel);
			} else if (listType == 4) {
				info.getCartoonList().add(currentChannel);
			}
			// Clearing the channel sends later id, title and coverPic values back to the top-level
			// info.
			currentChannel = null;
		}
		if ("id".equals(tag)) {
			if (currentChannel != null) {
				currentChannel.vid = textBuffer.toString().trim();
			} else {
				// Outside a channel, id, title and coverPic describe the person; bkType and vt are
				// kept only for channels.
				info.setId(textBuffer.toString().trim());
			}
		}
		if ("bkType".equals(tag)) {
			if (currentChannel != null) {
				currentChannel.bkType = textBuffer.toString().trim();
			}
		}
		if ("title".equals(tag)) {
			if (currentChannel != null) {
				currentChannel.title = textBuffer.toString().trim();
			} else {
				info.setTitle(textBuffer.toString().trim());
			}
		}
		if ("vt".equals(tag)) {
			if (currentChannel != null) {
				currentChannel.vt = textBuffer.toString().trim();
			}
		}
		if ("coverPic".equals(tag)) {
			if (currentChannel != null) {
				currentChannel.coverPic = textBuffer.toString().trim();
			} else {
				info.setCoverPic(textBuffer.toString().trim());
			}
		}
		if ("type".equals(tag)) {
			info.setType(textBuffer.toString().trim());
		}
		if ("enTitle".equals(tag)) {
			info.setEnTitle(textBuffer.toString().trim());
		}
		if ("birthDate".equals(tag)) {
			info.setBirthDate(textBuffer.toString().trim());
		}
		if ("birthPlace".equals(tag)) {
			info.setBirthPlace(textBuffer.toString().trim());
		}
		// Both type and class write the same property, so whichever element closes last wins.
		if ("class".equals(tag)) {
			info.setType(textBuffer.toString().trim());
		}
		if ("area".equals(tag)) {
			info.setArea(textBuffer.toString().trim());
		}
		if ("height".equals(tag)) {
			info.setHeight(textBuffer.toString().trim());
		}
		if ("weight".equals(tag)) {
			info.setWeight(textBuffer.toString().trim());
		}
		if ("constellation".equals(tag)) {
			info.setConstellation(textBuffer.toString().trim());
		}
		if ("plot".equals(tag)) {
			info.setPlot(textBuffer.toString().trim());
		}
		if ("bloodType".equals(tag)) {
			info.setBloodType(textBuffer.toString().trim());
		}

		currentTag = "";
		textBuffer = null;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		final String tag = localName;
		StarDetailInfo info = result;
		if ("movieList".equals(tag)) {
			info.setMovieListCount(ParseUtil.parseInt(attributes
					.getValue("count")));

			listType = 1;
		} else if ("showList".equals(tag)) {
			info.setShowListCount(ParseUtil.parseInt(attributes
					.getValue("count")));
			listType = 2;
		} else if ("tvList".equals(tag)) {
			info.setTvListCount(ParseUtil.parseInt(attributes
					.getValue("count")));
			listType = 3;
		} else if ("cartoonList".equals(tag)) {
			info.setCartoonListCount(ParseUtil.parseInt(attributes
					.getValue("count")));
			listType = 4;
		}
		if ("channel".equals(tag)) {
			currentChannel = new StarDetailInfo$StarChannel();
		}

		currentTag = tag;
		textBuffer = new StringBuilder();
	}

}
