/*
 * Fills a P2PXmlResponse from a SAX parse. The value and msg attributes of a reason element become
 * reasonCode and reasonMessage, and the text of a success element becomes resultCode. The response
 * field must already hold a P2PXmlResponse.
 */
package com.zalnera.p2p;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ResponseHandler extends BaseXmlHanlder {

	// ===========================================================
	// Fields
	// ===========================================================

	private StringBuilder textBuffer;
	private String currentTag;
	

	public ResponseHandler() {
	}

	@Override
	public void startElement(String nsURI, String strippedName, String tagName, Attributes attributes) {
		// elements
		this.currentTag = strippedName.length() > 0 ? strippedName : tagName;
		
		if("reason".equals(this.currentTag)){
			String code = attributes.getValue("value");
			((P2PXmlResponse)response).reasonCode = Integer.parseInt(code);
			String reasonMessage = attributes.getValue("msg");
			((P2PXmlResponse)response).reasonMessage = reasonMessage;
		}
		// The buffer is reset at each start tag, so success text counts only from its own start
		// tag.
		this.textBuffer = new StringBuilder();

	}

	@Override
	public void endElement(String nsURI, String strippedName, String tagName) {
		String tag = strippedName.length() > 0 ? strippedName : tagName;
		
		if ("success".equals(tag))
		{
			// Example: success text "1" gives resultCode 1; empty or non-numeric text makes
			// parseInt throw.
			String rc = this.textBuffer.toString();
			((P2PXmlResponse)(this.response)).resultCode = Integer.parseInt(rc);
		}
		
		// The current tag is cleared at every end tag, so text after a closing tag is not
		// buffered, such as whitespace before the next element.
		this.currentTag = "";
	}

	@Override
	public void characters(char[] c, int start, int length) {
		if("success".equals(this.currentTag) || "reason".equals(this.currentTag)){
		   this.textBuffer.append(c, start, length);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		// Leaves currentTag null so a later parse with this handler starts with no tag set.
		this.currentTag = null;
		super.endDocument();
	}

}
