/*
 * Parses a CMS live-list XML reply into a CMSLiveList through SAX callbacks. startElement records
 * each element name in currentTag and starts a new text buffer; a liveList element creates result
 * and a live element creates currentLive. endElement copies the buffered text into the field named
 * by currentTag, adds currentLive to result at the live end tag, then clears currentTag.
 * endDocument turns a list with no entries into null.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.CMSLiveList;
import com.zalnera.android.data.model.CMSLiveListRequest;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.XMLParseUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CMS数据的Live列表
 *
 */
public class CMSLiveListHandler extends AbstractDataHandler<CMSLiveListRequest,CMSLiveList> {

	private String currentTag = "";
	private CMSLiveList.Live currentLive;
	private StringBuilder textBuffer;
	
	public CMSLiveListHandler(Context context, CMSLiveListRequest request) {
		super(request);
		path = DataCommon.getCMS_LIVE_LIST_PATH(context);
	}
	@Override
	public String buildRequestUrl() {
		String url = super.buildRequestUrl();
		// type and date are appended without URL encoding.
		url += "&type=" + getParams().getType();
		url += "&date=" + getParams().getDate();
		LogUtils.error(url);
		return url;
	}
	
	@Override
    public void characters(char[] ch, int start, int length) throws SAXException {
		if(null == textBuffer)
			return;
		String string = new String(ch, start, length);
        textBuffer.append(string);
    }
    
	@Override
    public void endDocument() throws SAXException {
		super.endDocument();
		if(null != result) {
			// A missing or empty list leaves result null, so callers get null rather than an empty
			// CMSLiveList.
			if(null == result.getCMSList() || result.getCMSList().size() == 0) {
				result = null;
			}
		}
    }
	
	@Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
		
		String lname = XMLParseUtils.chooseString(localName, qName);
		
		if(null == currentTag)
			return;
		// Field tags write into currentLive, so they must sit inside a live element.
		if(currentTag.equals("id")) {
			currentLive.setID(textBuffer.toString().trim());
		} else if(currentTag.equals("title")) {
			currentLive.setTitle(textBuffer.toString().trim());
		} else if(currentTag.equals("subTitle")) {
			currentLive.setSubTitle(textBuffer.toString().trim());
		} else if(currentTag.equals("type")) {
			currentLive.setType(textBuffer.toString().trim());
		} else if(currentTag.equals("startTime")) {
			currentLive.setStartTime(textBuffer.toString().trim());
		} else if(currentTag.equals("endTime")) {
			currentLive.setEndTime(textBuffer.toString().trim());
		} else if(currentTag.equals("imgurl")){
			currentLive.setImgURL(textBuffer.toString().trim());
		} else if(null != lname && lname.equals("live")) {
			result.addLive(currentLive);
			currentLive = null;
		}
		// Cleared after every end tag, which is what lets the live end tag reach the branch above.
		currentTag = "";
    }
	@Override
    public void startDocument() throws SAXException {
		super.startDocument();
    }
	@Override
    public void startElement (String uri, String localName,
                              String qName, Attributes attributes)
            throws SAXException {
		textBuffer = new StringBuilder();
		
		String lname = XMLParseUtils.chooseString(localName, qName);
		currentTag = lname;
		
		if(null != lname) {
            if(lname.equals("liveList")) {
            	result = new CMSLiveList();
            } else if(lname.equals("live")) {
            	currentLive = new CMSLiveList.Live();
            }
		}
    }
	
}
