/*
 * Parses the recommendation XML into a list of RecommendNav tabs, each holding a list of
 * ChannelInfo entries. startElement opens a tab at "tab", starts its recommendList at "vlist" and
 * a new ChannelInfo at "v", and gives every element a fresh text buffer. endElement stores the
 * buffered text on the open tab or channel, adds a finished channel to its tab at "v", and appends
 * the tab to result at "tab". The isInTab flag decides whether jumpkind and jumpurl belong to the
 * tab or to the current channel.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RecommendNavHandler extends AbstractDataHandler<Void, ArrayList<RecommendNav>> {

    private StringBuilder tempsb;
    /**
     * Set true at "tab" and false at "vlist", so a tab's own jumpkind and jumpurl must come before
     * its vlist to be stored on the tab.
     */
    private boolean isInTab = false;

    private RecommendNav currentTab;
    private ChannelInfo currentChannel;

    public RecommendNavHandler(Context context, Void params) {
        super(params);
        result = new ArrayList<RecommendNav>();
        url = DataCommon.getVIPRecomUrl(context);
        type = 4;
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
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
    	// Uses the namespace-aware local name when the parser supplies one, and otherwise the
    	// qualified name.
    	name = localName.length() > 0 ? localName : name;

        // The tab-level fields (index, name, clickname, clickid, clickft) are written to
        // currentTab, so these elements are expected inside an open tab.
        if ("index".equals(name)) {
        	currentTab.setId(ParseUtil.parseInt(tempsb.toString().trim()));
        } else if ("name".equals(name)) {
        	currentTab.setName(tempsb.toString().trim());
        } else if ("clickname".equals(name)) {
        	currentTab.setClickname(tempsb.toString().trim());
        } else if ("jumpkind".equals(name.trim())) {
            if (isInTab) {
            	currentTab.setJumpkind(tempsb.toString().trim());
            } else {
            	currentChannel.setJumpkind(tempsb.toString().trim());
            }
        } else if ("jumpurl".equals(name.trim())) {
            if (isInTab) {
            	currentTab.setJumpurl(tempsb.toString().trim());
            } else {
            	currentChannel.setJumpurl(tempsb.toString().trim());
            }
        } else if ("clickid".equals(name)) {
        	currentTab.setClickid(tempsb.toString().trim());
        } else if ("clickft".equals(name)) {
        	currentTab.setClickFt(tempsb.toString().trim());
        } else if ("vid".equals(name)) {
        	currentChannel.setVid(ParseUtil.parseLong(tempsb.toString().trim()));
        } else if ("title".equals(name)) {
        	currentChannel.setTitle(tempsb.toString().trim());
        } else if ("subtitle".equals(name)) {
        	currentChannel.setSubtitle(tempsb.toString().trim());
        } else if ("cover_imgurl".equals(name)) {
        	currentChannel.setImgurl(tempsb.toString().trim());
        } else if ("tips".equals(name)) {
        	currentChannel.setTips(tempsb.toString().trim());
        } else if ("v".equals(name)) {
        	// The channel is added to the tab's recommendList, which exists only once a vlist has
        	// started inside that tab.
        	currentTab.recommendList.add(currentChannel);
        	currentChannel = null;
        }
        // A completed tab is appended to result and cleared, so the next tab starts from a new
        // object.
        if ("tab".equals(name)) {
            result.add(currentTab);
            currentTab = null;
        }
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes)
            throws SAXException {
        name = localName.length() > 0 ? localName : name;
        if ("tab".equals(name)) {
        	isInTab = true;
        	currentTab = new RecommendNav();
        } else if ("vlist".equals(name)) {
        	isInTab = false;
        	currentTab.recommendList = new ArrayList<ChannelInfo>();
        } else if ("v".equals(name)) {
        	currentChannel = new ChannelInfo();
        }
        // The buffer is reset only on start tags, so endElement reads the text gathered since the
        // most recent start tag.
        tempsb = new StringBuilder();
    }
}
