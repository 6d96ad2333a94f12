/*
 * Fetches one page of EPG channels as XML and turns it into a ChannelPage. buildUrl joins the
 * fixed list address, the bundle's values and the bip parameters, and getData runs the base load,
 * which parses the reply with this handler. Each v element opens a ChannelInfo that its children
 * fill and that joins the page when v closes.
 */
package com.zalnera.android.data.handler;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Loads a page of channels from the EPG list: the bundle's values (ids, c, s, virtual, …) are the
 * query. The reply is XML: count, page_count and page, then a &lt;v&gt; element a channel with
 * vid, title, type, imgurl and mark (its score).
 */
public class BaseContextHandler extends AbstractDataHandler<Bundle, ChannelPage> {

    /**
     * The channel being read; null outside a v element.
     */
    private ChannelInfo current;

    public BaseContextHandler(Context context, Bundle params) {
        super(params);
        url = "http://" + DataCommon.EPG_HOST + "/list.api?format=xml";
    }

    @Override
    public String buildUrl() {
        String query = HttpUtils.generateQuery(params);
        // The address already holds ?format=xml, so the query is joined with &: a query of c=1
        // gives list.api?format=xml&c=1 followed by the bip parameters, and an empty query adds
        // nothing.
        return url + (query.length() > 0 ? "&" + query : "") + DataCommon.addBipParam(context);
    }

    /** The page, or null when the call failed. */
    public ChannelPage getData() throws ParserConfigurationException, SAXException, IOException {
        // Null on a non-200 reply, an I/O or SAX error, or a null parsed page.
        return load();
    }

    @Override
    public void startDocument() throws SAXException {
        // A fresh page at each parse, so a reused handler does not keep channels from an earlier
        // load.
        result = new ChannelPage();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        String name = tagName(localName, qName);
        if ("v".equals(name)) {
            current = new ChannelInfo();
        }
        startText();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String name = tagName(localName, qName);
        String value = endText();
        if ("v".equals(name)) {
            if (current != null) {
                result.getChannels().add(current);
            }
            current = null;
        } else if (current != null) {
            if ("vid".equals(name)) {
                current.setVid(ParseUtil.parseLong(value));
            } else if ("title".equals(name)) {
                current.setTitle(value);
            } else if ("type".equals(name)) {
                current.setType(value);
            } else if ("imgurl".equals(name)) {
                current.setImgurl(value);
            } else if ("mark".equals(name)) {
                current.setMark(ParseUtil.parseDouble(value));
            }
        } else if ("count".equals(name)) {
            result.setCount(ParseUtil.parseInt(value));
        } else if ("page_count".equals(name)) {
            result.setTotal(ParseUtil.parseInt(value));
        } else if ("page".equals(name)) {
            result.setPage(ParseUtil.parseInt(value));
        }
    }
}
