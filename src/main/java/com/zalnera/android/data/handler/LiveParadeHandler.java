package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.DatedValue;
import com.zalnera.android.data.model.LiveParade;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Loads the program guide of live channels for a day: &lt;parade&gt; elements with vid, title, icon
 * and date. The request names the channels (value), the day, the order and the priority.
 */
public class LiveParadeHandler extends AbstractDataHandler<DatedValue, ArrayList<LiveParade>> {

    private LiveParade current;

    public LiveParadeHandler(Context context, DatedValue request) {
        super(request);
        url = "http://" + DataCommon.LIVE_HOST + "/api/v1/parade?platform=" + DataCommon.platform;
    }

    @Override
    public String buildUrl() {
        return url + "&vid=" + param.getValue() + "&date=" + param.getDate() + "&order=" + param.sortOrder
                + "&priority=" + param.priority + DataCommon.addBipParam(context);
    }

    @Override
    public void startDocument() throws SAXException {
        result = new ArrayList<LiveParade>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        String name = tagName(localName, qName);
        if ("parade".equals(name)) {
            current = new LiveParade();
        }
        startText();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String name = tagName(localName, qName);
        String value = endText();
        if ("parade".equals(name)) {
            if (current != null) {
                result.add(current);
            }
            current = null;
        } else if (current != null) {
            if ("vid".equals(name)) {
                current.setVid(value);
            } else if ("title".equals(name)) {
                current.setTitle(value);
            } else if ("icon".equals(name)) {
                current.setIcon(value);
            } else if ("date".equals(name)) {
                current.setParadeDate(value);
            }
        }
    }
}
