/*
 * Parses episode detail XML with SAX into a ChannelGroup. The group's name comes from "pid", its
 * description from "title", and its items are the episodes. Each "content" element becomes a
 * NamedValue keyed by its "episode" attribute and valued by its text. These values gather in a
 * list that opens with "detail" and is attached to the result when "detail" closes. Every callback
 * calls the superclass first.
 */
package com.zalnera.android.data.handler;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.NamedValue;
import com.zalnera.android.data.model.pair.StringPair;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EpisodeDetailHandler extends AbstractDataHandler<StringPair, ChannelGroup> {

	private ArrayList<NamedValue> episodeList;
	private NamedValue currentEpisode;
	private StringBuilder textBuffer;

	public EpisodeDetailHandler(StringPair params) {
		super(params);
		textBuffer = new StringBuilder();
		url = DataCommon.getDetailEpisodeIntroPath(context);
	}

	@Override
	public String buildUrl() {
		
		// Appends to the url field itself before delegating. With pid "42" and episode "3" it adds
		// pid=42&episode=3; a null second value leaves out the episode part.
		if (param != null) {
			url += "pid=" + param.getFirst();
			if (param.getSecond() != null) {
				url += "&episode=" + param.getSecond();
			}
		}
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
		
		// Tags are matched on localName only, so they are recognised only when the parser reports
		// local names.
		if (PID.equals(localName)) {
			result.setName(textBuffer.toString().trim());
		} else if (TITLE.equals(localName)) {
			result.setDescription(textBuffer.toString().trim());
		} else if (DETAIL.equals(localName)) {
			result.setItems(episodeList);
		} else if (CONTENT.equals(localName)) {
			currentEpisode.setValue(textBuffer.toString().trim());
			episodeList.add(currentEpisode);
		}
		// Clearing the single shared buffer at every close keeps each element's text separate from
		// the next.
		textBuffer.setLength(0);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		result = new ChannelGroup();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		
		if (DETAIL.equals(localName)) {
			episodeList = new ArrayList<NamedValue>();
		} else if (CONTENT.equals(localName)) {
			currentEpisode = new NamedValue();
			// getValue returns null when the attribute is absent, so an episode may carry a null
			// key.
			String episode = attributes.getValue(EPISODE);
			currentEpisode.setKey(episode);
		}
	}

	private static final String PID = "pid";

	private static final String TITLE = "title";

	private static final String DETAIL = "detail";
	private static final String CONTENT = "content";
	private static final String EPISODE = "episode";
}
