/*
 * Parses a TV station's programme list by SAX into one MtbuTVList. Each live element opens an
 * entry in current, and the text of its child elements is assigned when they close. Closing live
 * adds the entry to the list and counts it. startDocument resets both the list and the count, and
 * resolveStatus reads the count after the parse to decide success.
 */
package com.zalnera.android.data.handler;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.data.model.MtbuTVRequest;
import com.zalnera.android.network.ParseUtil;

import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The program list of a TV station (request type and id): each &lt;live&gt; with its child
 * elements id, title, startTime, endTime, img, iconUrl, cid, vtype, status and updateTime. An
 * empty list gives null.
 */
public class MtbuTVListHandler extends AbstractDataHandler<MtbuTVRequest, MtbuTVList> {

    static final String URL = "http://mtbu.api.video.example/v4/tvlist?";

    private MtbuTVList.Live current;
    /**
     * Number of live entries added during the current parse; besides a null result it is the only
     * thing resolveStatus checks.
     */
    private int count;

    public MtbuTVListHandler(MtbuTVRequest request) {
        super(request);
        url = URL;
    }

    @Override
    public String buildUrl() {
        // Type and id are URL-encoded as UTF-8, so spaces or ampersands in them cannot split the
        // query.
        try {
            return url + "type=" + URLEncoder.encode(param.getType(), "UTF-8") + "&id="
                    + URLEncoder.encode(param.getId(), "UTF-8") + "&platform=" + DataCommon.platform
                    + DataCommon.addBipParam(context);
        } catch (Exception e) {
            // If encoding fails, the raw values are used and the common client parameters are left
            // off.
            return url + "type=" + param.getType() + "&id=" + param.getId() + "&platform=" + DataCommon.platform;
        }
    }

    @Override
    protected int resolveStatus(MtbuTVList obj) {
        // For example, a reply with two live elements gives 0, while a reply with none, or a null
        // result, gives 3.
        return obj != null && count > 0 ? 0 : 3;
    }

    @Override
    public void startDocument() throws SAXException {
        result = new MtbuTVList();
        count = 0;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        String name = tagName(localName, qName);
        if ("live".equals(name)) {
            current = new MtbuTVList.Live();
        }
        startText();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String name = tagName(localName, qName);
        String value = endText();
        // Elements outside a live entry, including the list's own wrapper tags, are skipped once
        // their text is consumed.
        if (current == null) {
            return;
        }
        if ("live".equals(name)) {
            result.addLive(current);
            count++;
            current = null;
        } else if ("id".equals(name)) {
            current.setID(value);
        } else if ("title".equals(name)) {
            current.setTitle(value);
        } else if ("startTime".equals(name)) {
            current.setStartTime(value);
        } else if ("endTime".equals(name)) {
            current.setEndTime(value);
        } else if ("img".equals(name)) {
            current.setImg(value);
        } else if ("iconUrl".equals(name)) {
            current.setIconUrl(value);
        } else if ("cid".equals(name)) {
            current.setCid(value);
        } else if ("vtype".equals(name)) {
            current.setVtype(value);
        } else if ("status".equals(name)) {
            current.setStatus(value);
        } else if ("updateTime".equals(name)) {
            // updateTime is the only field turned into a number; the others are kept as the text
            // received.
            current.setUpdateTime(ParseUtil.parseLong(value));
        }
    }
}
