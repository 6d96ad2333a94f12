/*
 * Fills a P2PMediaInfoResponse from a SAX parse of a media info reply. startElement reads
 * attributes: the reason code and message, the duration, the codec names of video and audio, and
 * the numbers of a property element, which go to video or audio by the tag started just before it.
 * The characters method buffers the text of a success element, and endElement parses it into
 * resultCode. The response field must hold a P2PMediaInfoResponse before parsing starts, and each
 * property must follow its video or audio element so the codec object exists.
 */
package com.zalnera.p2p;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MediaInfoResponseHandler extends BaseXmlHanlder {

	// ===========================================================
	// Fields
	// ===========================================================

	private StringBuilder textBuffer;
	private String currentTag;
	

	public MediaInfoResponseHandler() {
	}

	@Override
	public void startElement(String nsURI, String strippedName, String tagName, Attributes attributes) {
		// the enclosing element of a "property" tag is the last tag started before it
		String parentTag = this.currentTag;
		// Uses the local name when the parser gives one; a namespace-unaware parser passes an
		// empty local name, so the qualified name is used instead.
		this.currentTag = strippedName.length() > 0 ? strippedName : tagName;
		
		if("reason".equals(this.currentTag)){
			// Integer.parseInt throws NumberFormatException when the value attribute is missing or
			// not numeric; the same holds for every numeric attribute below.
			String code = attributes.getValue("value");
			((P2PMediaInfoResponse)response).reasonCode = Integer.parseInt(code);
			String reasonMessage = attributes.getValue("msg");
			((P2PMediaInfoResponse)response).reasonMessage = reasonMessage;
		}
		if("duration".equals(this.currentTag)){
			String d = attributes.getValue("value");
			((P2PMediaInfoResponse)response).duration = Long.parseLong(d);
		}
		// Each video element makes a new CodecVideo, so a later property fills the newest one.
		if("video".equals(this.currentTag)){
			((P2PMediaInfoResponse)response).videoCodec = new P2PMediaInfoResponse.CodecVideo();
			((P2PMediaInfoResponse)response).videoCodec.codec = attributes.getValue("codec");
		}
		
		if("audio".equals(this.currentTag)){
			((P2PMediaInfoResponse)response).audioCodec = new P2PMediaInfoResponse.CodecAudio();
			((P2PMediaInfoResponse)response).audioCodec.codec = attributes.getValue("codec");
		}
		
		if("property".equals(this.currentTag)){
			// Example: for a video element followed by a property with frame-rate 25, width 640
			// and height 360, parentTag is "video", so frameRate becomes 25, width 640 and height
			// 360.
			if("video".equals(parentTag)){
				String fractionRate = attributes.getValue("frame-rate");
				((P2PMediaInfoResponse)response).videoCodec.frameRate=Integer.parseInt(fractionRate);
				String width = attributes.getValue("width");
				((P2PMediaInfoResponse)response).videoCodec.width=Integer.parseInt(width);
				String height = attributes.getValue("height");
				((P2PMediaInfoResponse)response).videoCodec.height=Integer.parseInt(height);
			}else if("audio".equals(parentTag)){
				String channels = attributes.getValue("channels");
				((P2PMediaInfoResponse)response).audioCodec.channels=Integer.parseInt(channels);
				String sampleRate = attributes.getValue("sample-rate");
				((P2PMediaInfoResponse)response).audioCodec.sampleRate=Integer.parseInt(sampleRate);
				String sampleSize = attributes.getValue("sample-size");
				((P2PMediaInfoResponse)response).audioCodec.sampleSize=Integer.parseInt(sampleSize);
			}
		}
		// The buffer is reset at every element start, so the success text holds only characters
		// that follow the last start tag.
		this.textBuffer = new StringBuilder();

	}

	@Override
	public void endElement(String nsURI, String strippedName, String tagName) {
		// currentTag is not cleared here; it stays on the last started tag, which is how a
		// following property learns its video or audio parent.
		String tag = strippedName.length() > 0 ? strippedName : tagName;
		
		if ("success".equals(tag))
		{
			// Example: success text "0" gives resultCode 0. Empty or space-padded text makes
			// parseInt throw.
			String rc = this.textBuffer.toString();
			((P2PMediaInfoResponse)(this.response)).resultCode = Integer.parseInt(rc);
		}
		
	}

	@Override
	public void characters(char[] c, int start, int length) {
		// Text is appended only while the last started tag is one of these four.
		if("success".equals(this.currentTag) || "reason".equals(this.currentTag) || "video".equals(this.currentTag) || "audio".equals(this.currentTag)){
		   this.textBuffer.append(c, start, length);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		// Clearing currentTag keeps a stale parent tag from reaching the first element of a later
		// parse with this handler.
		this.currentTag = null;
		super.endDocument();
	}

}
