/*
 * Builds a list of Channel objects from an XML feed fetched from the channel URL, driven by SAX
 * callbacks. startElement opens a Channel on <channel>, gives it a P list on <plist> and opens a P
 * on <p>, and it resets the text buffer at every tag. endElement assigns the buffered text to the
 * open P if there is one, otherwise to the channel. Finished P and Channel objects are then
 * appended to their lists. <plist> has to come inside a <channel> before any <p> closes.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Channel;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChannelXmlParser extends AbstractDataHandler<Void,ArrayList<Channel>>{
	private StringBuilder textBuffer;
	private Channel currentChannel;
	private Channel.P currentP;
	
	public ChannelXmlParser(Context context, Void t) {
		super(t);
	    dataList = new ArrayList<Channel>();
	    url = DataCommon.getChannelUrl(context);
	    requestType = 2;
	}
	
	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException{
		// The buffer is null until the first start tag, so text before it is dropped; text that
		// arrives in several chunks is joined.
		if(textBuffer!=null){
			String str = new String(ch, start, length);
			textBuffer.append(str);
		}
	}
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Uses localName when a namespace-aware parser supplies one, and falls back to qName
		// otherwise.
		if (localName.length() > 0) {
			qName = localName;
		}
        try {
			if ("name".equals(qName)) {
				currentChannel.setName(textBuffer.toString().trim());
			}else if("id".equals(qName)){
				currentChannel.setId(textBuffer.toString().trim());
			}else if("imgtype".equals(qName)){
				currentChannel.setImgtype(ParseUtil.parseInt(textBuffer.toString().trim()));
			}else if("showcount".equals(qName)){
				currentChannel.setShowcount(ParseUtil.parseInt(textBuffer.toString().trim()));
			}else if(currentP!=null){
				if("cid".equals(qName)){
					currentP.setCid(textBuffer.toString().trim());
				}else if("title".equals(qName)){
					currentP.setTitle(textBuffer.toString().trim());
				}else if("img".equals(qName)){
					currentP.setImg(textBuffer.toString().trim());
				}else if("type".equals(qName)){
					currentP.setType(ParseUtil.parseInt(textBuffer.toString().trim()));
				}else if("tInfo".equals(qName)){
					currentP.settInfo(textBuffer.toString().trim());
				}else if("rec_id".equals(qName)){
					currentP.setRecId(textBuffer.toString().trim());
				}else if("clickType".equals(qName)){
					currentP.setClickType(textBuffer.toString().trim());
				}else if("display".equals(qName)){
					currentP.setDisplay(ParseUtil.parseInt(textBuffer.toString().trim()));
				}else if("editable".equals(qName)){
					currentP.setEditable(ParseUtil.parseInt(textBuffer.toString().trim()));
				}else if("p".equals(qName)){
					currentChannel.pList.add(currentP);
					currentP = null;
				}
			}else if("editable".equals(qName)){
				currentChannel.setEditable(ParseUtil.parseInt(textBuffer.toString().trim()));
			}
			
			// This check sits outside the if-chain, so a channel is closed whatever branch ran
			// above; an exception, such as a null currentChannel, is logged and only that
			// element's value is lost.
			if("channel".equals(qName)){
				dataList.add(currentChannel);
				currentChannel = null;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.length() > 0) {
			qName = localName;
		}
		if("channel".equals(qName)){
			currentChannel = new Channel();
		}else if("plist".equals(qName)){
			currentChannel.pList = new ArrayList<Channel.P>();
		}else if("p".equals(qName)){
			currentP = new Channel.P();
		}
		// Because the buffer is replaced at every start tag, a parent element's text before a
		// child tag is lost, and only leaf text reaches endElement intact.
		textBuffer = new StringBuilder();
	}
}
