/*
 * Requests a feature list and parses it with SAX into a DetailFeature. Each "v" element opens a
 * FeatureItem, the leaf elements inside it fill its fields from the buffered text, and the close
 * of "v" files the item. The showType taken from the params at construction decides how items are
 * filed: 0 groups them by their contype, and any other value appends them to a plain list.
 */
package com.zalnera.android.data.handler;

import com.zalnera.android.data.ApiUrlHelper;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.DetailFeature;
import com.zalnera.android.data.model.DetailFeature.FeatureItem;
import com.zalnera.android.data.model.DetailFeature.FeatureParam;
import com.zalnera.android.network.ParseUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FeatureListHandler extends AbstractDataHandler<FeatureParam, DetailFeature> {

	private FeatureItem currentItem;
	private int showType;
	
	private StringBuilder textBuffer = new StringBuilder();

	public FeatureListHandler(FeatureParam params) {
		super(params);
		url="http://epg.api.example/feature-list.api?auth=YOUR_AUTH_KEY";
		// Because params.showType is read here, the handler cannot be built with null params.
		this.showType = params.showType;
	}

	@Override
	public String buildUrl() {
		// Appends, to the url field in place, the shared query parameters from ApiUrlHelper, then
		// the param fields through %s (which prints a null field as "null"), then urlTail and the
		// addBipParam string.
		if (param != null) {
			url+=ApiUrlHelper.getUrlParams(context);
			url += String.format("&vid=%s&c=%s&contype=%s&s=%s&showType=%s", 
					param.vid, param.c, 
					param.contype, 
					param.s,
					param.showType
					) + DataCommon.urlTail;
			
			url += DataCommon.addBipParam(context);
		}
		return super.buildUrl();
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// The buffer is not reset on open tags. For <v>\n<vid>abc</vid> it holds "\nabc" at the
		// close of vid, and trim removes the leading whitespace.
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		
		if (V.equals(localName)) {
			// The grouping key is the text of the item's contype element, so that element must
			// close before the item does to serve as the key.
			if (showType == 0) {
				result.addItem(currentItem.contype, currentItem);
			}
			else {
				result.addItemToList(currentItem);
			}
		}else if(currentItem!=null){
			if (VID.equals(localName)) {
				currentItem.vid=textBuffer.toString().trim();
			} else if (TITLE.equals(localName)) {
				currentItem.title=textBuffer.toString().trim();
			} else if (CONTYPE.equals(localName)) {
				currentItem.contype=textBuffer.toString().trim();
			} else if (SLOTURL.equals(localName)) {
				currentItem.sloturl=textBuffer.toString().trim();
			} else if (EPNUM.equals(localName)) {
				currentItem.epnum=textBuffer.toString().trim();
			} else if (DURATIONSECOND.equals(localName)) {
				currentItem.durationSecond=textBuffer.toString().trim();
			}
			else if (PV.equals(localName)) {
				currentItem.pv=ParseUtil.parseLong(textBuffer.toString().trim());
			}
		}
		// Clearing the buffer on every close keeps the text of one element out of the next.
		textBuffer.setLength(0);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		result = new DetailFeature();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		
		if (V.equals(localName)) {
			currentItem = new FeatureItem();
		}
		else if(VLIST.equals(localName)){
			
		}

	}

	private static final String VLIST = "vlist";
	private static final String V = "v";
	private static final String VID = "vid";
	private static final String TITLE = "title";
	private static final String CONTYPE = "contype";
	private static final String EPNUM = "epnum";
	private static final String SLOTURL = "sloturl";
	private static final String DURATIONSECOND = "durationSecond";
	private static final String PV = "pv";
}
