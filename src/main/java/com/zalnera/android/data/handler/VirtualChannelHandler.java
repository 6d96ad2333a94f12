package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VirtualChannel;
import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One page of a virtual (other site's) channel from the EPG host: the query (infoid, pagesize,
 * nowpage, platform, siteid) goes to virtual.api; the reply holds &lt;site&gt; elements (siteid,
 * title, logo, total, mode, denydownload) with their &lt;episode&gt; children, as in the detail
 * reply. maxTotal is the largest site total. The host bundle's "host" goes as the Host header when
 * the host is an address.
 */
public class VirtualChannelHandler extends AbstractDataHandler<Bundle, VirtualChannel> {

    private VirtualSite currentSite;

    public VirtualChannelHandler(String host, Bundle hostBundle, Bundle params) {
        super(params);
        this.bundle = hostBundle;
        url = resolveUrl(host) + "/virtual.api?";
    }

    @Override
    public String buildUrl() {
        return url + HttpUtils.generateQuery(param) + DataCommon.addBipParam(context);
    }

    @Override
    public void startDocument() throws SAXException {
        result = new VirtualChannel();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        String name = tagName(localName, qName);
        if ("site".equals(name)) {
            currentSite = new VirtualSite();
            currentSite.siteid = ParseUtil.parseInt(attributes.getValue("siteid"));
            currentSite.title = attributes.getValue("title");
            currentSite.logo = attributes.getValue("logo");
            currentSite.total = ParseUtil.parseInt(attributes.getValue("total"));
            currentSite.mode = attributes.getValue("mode");
            currentSite.denydownload = attributes.getValue("denydownload");
            result.virtualSiteList.add(currentSite);
            result.maxTotal = Math.max(result.maxTotal, currentSite.total);
        } else if ("episode".equals(name) && currentSite != null) {
            Video episode = new Video();
            episode.siteId = currentSite.siteid;
            episode.setVirtual(true);
            episode.setVirtualID(attributes.getValue("vid"));
            episode.setVid(ParseUtil.parseLong(episode.getVirtualID()));
            episode.title = attributes.getValue("title");
            episode.url = attributes.getValue("url");
            episode.extid = attributes.getValue("extid");
            episode.swfUrl = attributes.getValue("swfUrl");
            episode.m3u8Url = attributes.getValue("m3u8Url");
            currentSite.videos.add(episode);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String name = tagName(localName, qName);
        if ("site".equals(name)) {
            currentSite = null;
        }
    }
}
