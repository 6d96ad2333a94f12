/*
 * Sends a subscription request for a ChannelMeta and parses the XML reply into a
 * SubscriptionResult. The result is created at the root element, and the text of status and err
 * elements is copied into it when those elements close.
 */
package com.zalnera.android.data.handler;

import com.zalnera.android.data.model.ChannelMeta;
import com.zalnera.android.data.model.SubscriptionResult;
import com.zalnera.android.util.MD5;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SubscriptionHandler extends AbstractDataHandler<ChannelMeta, SubscriptionResult> {

	private StringBuilder textBuffer;

	public SubscriptionHandler(ChannelMeta c) {
		super(c);
		textBuffer = new StringBuilder();
		url = "http://subscription.api.ixraren.com/sub?";
	}

	@Override
	public String buildUrl() {
		// request signature
		String key = MD5.MD5_32(request.id + request.name + request.description + "YOUR_SUBSCRIPTION_SALT");
		// ChannelMeta fields serve as query slots: id as cid, name as uid, url as platform, logo
		// as type and description as time. The key is the MD5 of id, name and description plus a
		// fixed suffix, so the same three values always give the same key.
		String param = String.format("cid=%s&uid=%s&platform=%s&type=%s&time=%s&key=%s", request.id, request.name, request.url, request.logo, request.description, key);
		url += param;
		return super.buildUrl();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		if (result != null) {
			if ("status".equals(localName)) {
				result.status = textBuffer.toString().trim();
			} else if ("err".equals(localName)) {
				result.error = textBuffer.toString().trim();
			}
		}
		textBuffer.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if ("root".equals(localName)) {
			result = new SubscriptionResult();
		}
	}
}
