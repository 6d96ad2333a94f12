package com.zalnera.androidphone.ui.videoplayer.logic;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the media SDK's playinfo.xml into text: one "name: value" line for each element that
 * holds text, in document order.
 */
class XmlResultHandler extends DefaultHandler {

	private final StringBuilder result = new StringBuilder();
	private final StringBuilder text = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = text.toString().trim();
		if (value.length() > 0) {
			if (result.length() > 0) {
				result.append('\n');
			}
			result.append(qName.length() > 0 ? qName : localName).append(": ").append(value);
		}
		text.setLength(0);
	}

	/** The lines read, or null when the document held no text. */
	String getResult() {
		return result.length() > 0 ? result.toString() : null;
	}
}
