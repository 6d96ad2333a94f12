/*
 * Loads the recommended-app list and reads it from XML with SAX. The constructor fixes the base
 * address and a 6-second timeout, and buildUrl adds the query bundle and bip parameters.
 * startDocument creates an empty result, and each closing list element adds the item that its
 * child elements filled through startElement and endElement.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppMustRecommandResult.AppMustRecommandItem;
import com.zalnera.android.network.HttpUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Loads the list of recommended apps: each &lt;list&gt; element is an app, with the fields
 * AppMustRecommandHandler reads for one (id, name, icon, download, packageName).
 */
public class AppMustRecommandListHandler extends AbstractDataHandler<Bundle, AppMustRecommandResult> {

    /**
     * The app being read; null outside a list element, so child elements found there are skipped.
     */
    private AppMustRecommandItem current;

    public AppMustRecommandListHandler(Bundle params) {
        super(params);
        baseUrl = "http://android.config.cdnvendor.example/softlist?";
        // loadWithListener uses this for both the connect and the read timeout, as 6000 ms each
        // instead of the base default of 10 seconds.
        timeout = 6;
    }

    @Override
    public String buildUrl() {
        // A null or empty bundle requests the bare base address, without bip parameters.
        if (queryParams == null || queryParams.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + HttpUtils.generateQuery(queryParams) + DataCommon.addBipParam(bipParam);
    }

    @Override
    public void startDocument() throws SAXException {
        result = new AppMustRecommandResult();
        // Recreated at each parse, so a reply with no list element gives an empty list rather than
        // null, and resolveStatus accepts it.
        result.list = new ArrayList<AppMustRecommandItem>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        String name = tagName(localName, qName);
        if ("list".equals(name)) {
            current = new AppMustRecommandItem();
        }
        startText();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String name = tagName(localName, qName);
        String value = endText();
        if ("list".equals(name)) {
            if (current != null) {
                result.list.add(current);
            }
            current = null;
        } else if (current != null) {
            if ("id".equals(name)) {
                current.setId(value);
            } else if ("name".equals(name)) {
                current.setName(value);
            } else if ("icon".equals(name)) {
                current.setIcon(value);
            } else if ("packageName".equalsIgnoreCase(name)) {
                current.setPackageName(value);
            } else if ("download".equals(name)) {
                current.setDownload(value);
            } else if ("recomPic".equals(name)) {
                current.setRecomPic(value);
            }
        }
    }
}
