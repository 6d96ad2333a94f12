/*
 * Parses the cover XML into a list of Cover objects. startDocument creates the list. startElement
 * opens a Cover at "c", records the element name in target and starts a new buffer. endElement
 * copies the buffer into the open Cover according to target and appends the Cover at "c". jumpkind
 * values are translated into a recommendation type.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VipCoverHandler extends AbstractDataHandler<Void, ArrayList<Cover>> {

    private StringBuilder tempsb;
    private Cover tempCover;
    /**
     * Holds the most recent start tag and is reset to "" after each end tag, so a field is stored
     * only when an element closes directly after its own start tag with no child in between.
     */
    private String target = "";

    public VipCoverHandler(Context context, Void params) {
        super(params);
        url = DataCommon.getVIPCoverUrl(context);
        type = 3;
    }

    @Override
    public String buildUrl() {
        return this.url;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (tempsb != null) {
            String tempstr = new String(ch, start, length);
            tempsb.append(tempstr);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        target = null;
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
    	name = localName.length() > 0 ? localName : name;
        // A Cover is added at its closing tag even if some fields were never filled.
        if ("c".equals(name)) {
            result.add(tempCover);
            target = "";
        } else {
            if ("title".equals(target)) {
                tempCover.setTitle(tempsb.toString().trim());
            } else if ("vid".equals(target)) {
                tempCover.setVid(ParseUtil.parseInt(tempsb.toString().trim()));
            } else if ("cover_imgurl".equals(target)) {
                tempCover.setCover_imgurl(tempsb.toString().trim());
            } else if ("jumpkind".equals(target)) {
            	 // A jumpkind of "0" becomes recType "5" and "1" is kept as is; any other value
            	 // leaves recType unset.
            	 if ("0".equals(tempsb.toString().trim())) {
            		 tempCover.setRecType("5");
	            } else if ("1".equals(tempsb.toString().trim())) {
	                tempCover.setRecType(tempsb.toString().trim());
	            }
            } else if ("url".equals(target)) {
            	tempCover.setRecTypeInfo(tempsb.toString().trim());
            }
            // The buffer is nulled so that text between an end tag and the next start tag is
            // ignored.
            tempsb = null;
            target = "";
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // The list is created here, not in the constructor, so each parse starts with an empty
        // list.
        result = new ArrayList<Cover>();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes)
            throws SAXException {
        name = localName.length() > 0 ? localName : name;
        if ("c".equals(name)) {
            tempCover = new Cover();
        }
        target = name;
        tempsb = new StringBuilder();
    }
}
