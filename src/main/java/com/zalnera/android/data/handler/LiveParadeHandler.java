/*
 * Builds a list of channel guides from a SAX parse of the parade reply. Each parade element opens
 * a LiveParade held in current, and each item inside it opens a programme held in item. Text
 * collected between startText and endText is assigned when the element closes: to the programme
 * while one is open, otherwise to the channel. Closing an item appends it to its channel, and
 * closing a parade appends the channel to result, which startDocument resets for each parse.
 */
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
 * and date, and an &lt;item&gt; a programme (title, begin_time, end_time, noPlayBack). The request
 * names the channels (value), the day, the order and the priority.
 */
public class LiveParadeHandler extends AbstractDataHandler<DatedValue, ArrayList<LiveParade>> {

    private LiveParade current;
    private LiveParade.Parade item;

    public LiveParadeHandler(Context context, DatedValue request) {
        super(request);
        // The base URL carries only the platform; buildUrl appends the request's channels, day,
        // order and priority on each call.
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
        } else if ("item".equals(name) && current != null) {
            item = new LiveParade.Parade();
        }
        startText();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String name = tagName(localName, qName);
        String value = endText();
        // The item branch is checked before the current branch, so a title inside an item sets the
        // programme's title, and the channel title only comes from a title outside items.
        if ("parade".equals(name)) {
            if (current != null) {
                result.add(current);
            }
            // Clearing current after each parade means tags between parades are ignored until the
            // next parade opens.
            current = null;
        } else if (item != null) {
            if ("item".equals(name)) {
                current.addParadeToList(item);
                item = null;
            } else if ("title".equals(name)) {
                item.setTitle(value);
            } else if ("begin_time".equals(name)) {
                item.setBeginTime(value);
            } else if ("end_time".equals(name)) {
                item.setEndTime(value);
            } else if ("noPlayBack".equals(name)) {
                item.setNoPlayBack(value);
            }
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
