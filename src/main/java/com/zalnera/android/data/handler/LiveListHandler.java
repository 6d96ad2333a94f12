/*
 * Fetches one page of live channels of one type and builds a LiveList with SAX. buildUrl adds the
 * type, the page and an optional page size to the livelist address, which already carries the
 * platform. The live_list element creates the result from its attributes, and each v inside it
 * opens a LiveVideo. The children's trimmed text fills that video as they close, and the video
 * joins the list when v closes. With no startDocument override, the result exists only once
 * live_list is seen.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.param.LiveListParam;
import com.zalnera.android.network.ParseUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One page of live channels of a type (sports, satellite, city, radio...). The reply's
 * &lt;live_list&gt; carries count, page_count, countInPage and page as attributes, and each
 * &lt;v&gt; a channel whose fields are child elements (vid, title, imgurl, sloturl, tvIconUrl,
 * content, note, nowplay, nowplay_begin_time, willplay, willplay_begin_time, endTime, type, hot,
 * pv, mark, bitrate, resolution, flag, outLink, share_slogan, isFree).
 */
public class LiveListHandler extends AbstractDataHandler<LiveListParam, LiveList> {

    /**
     * The video being read; while it is null, endElement ignores every element.
     */
    private LiveList.LiveVideo current;

    public LiveListHandler(Context context, LiveListParam param) {
        super(param);
        // This context replaces the application context, so the connection and the bip parameters
        // use it.
        this.context = context;
        url = "http://" + DataCommon.LIVE_HOST + "/api/v1/livelist?platform=" + DataCommon.platform;
    }

    @Override
    public String buildUrl() {
        // Type 2, page 1 and page size 20 give &type=2&page=1&pagesize=20; a page size of 0 or
        // less leaves pagesize out.
        String u = url + "&type=" + param.getType() + "&page=" + param.getPage();
        if (param.getPageSize() > 0) {
            u += "&pagesize=" + param.getPageSize();
        }
        return u + DataCommon.addBipParam(context);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        String name = tagName(localName, qName);
        if ("live_list".equals(name)) {
            result = new LiveList();
            result.setCount(ParseUtil.parseInt(attributes.getValue("count")));
            result.setPageCount(ParseUtil.parseInt(attributes.getValue("page_count")));
            result.setCountInPage(ParseUtil.parseInt(attributes.getValue("countInPage")));
            result.setPage(ParseUtil.parseInt(attributes.getValue("page")));
        } else if ("v".equals(name) && result != null) {
            current = new LiveList.LiveVideo();
            // The request's type picks the live type: radio only for the radio station type, sport
            // for every other type.
            current.setLiveType(param.getType() == LiveList.RADIO_STATION_TYPE ? LiveList.LiveVideo.RADIO_LIVE
                    : LiveList.LiveVideo.SPORT_LIVE);
        }
        startText();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String name = tagName(localName, qName);
        String value = endText();
        if (current == null) {
            return;
        }
        if ("v".equals(name)) {
            result.addVideoToList(current);
            // Clearing current means that children between two v elements are ignored.
            current = null;
        } else if ("vid".equals(name)) {
            current.setVid(ParseUtil.parseLong(value));
        } else if ("title".equals(name)) {
            current.setTitle(value);
        } else if ("imgurl".equals(name)) {
            current.setImgUrl(value);
        } else if ("sloturl".equals(name)) {
            current.setSlotURL(value);
        } else if ("tvIconUrl".equals(name)) {
            current.setTVIconURL(value);
        } else if ("content".equals(name)) {
            current.setContent(value);
        } else if ("note".equals(name)) {
            current.setNote(value);
        } else if ("nowplay".equals(name)) {
            current.setNowPlayName(value);
        } else if ("nowplay_begin_time".equals(name)) {
            current.setNowPlayBeginTime(value);
        } else if ("willplay".equals(name)) {
            current.setWillPlayName(value);
        } else if ("willplay_begin_time".equals(name)) {
            current.setWillPlayBeginTime(value);
        } else if ("onlinetime".equals(name)) {
            current.setOnlineTime(value);
        } else if ("endTime".equals(name)) {
            current.setEndTime(value);
        } else if ("type".equals(name)) {
            // This is the channel's own type from the reply, separate from the request type that
            // chose the live type above.
            current.setType(ParseUtil.parseInt(value));
        } else if ("hot".equals(name)) {
            current.setHot(ParseUtil.parseInt(value));
        } else if ("pv".equals(name)) {
            current.setPV(ParseUtil.parseLong(value));
        } else if ("mark".equals(name)) {
            current.setMark(ParseUtil.parseFloat(value));
        } else if ("bitrate".equals(name)) {
            current.setBitrate(ParseUtil.parseInt(value));
        } else if ("resolution".equals(name)) {
            current.setResolution(value);
        } else if ("flag".equals(name)) {
            current.setFlag(value);
        } else if ("outLink".equals(name)) {
            current.setOutLink(value);
        } else if ("share_slogan".equals(name)) {
            current.setShareSlogan(value);
        } else if ("isFree".equals(name)) {
            // Only an exact 0 means not free; an empty element, which is read as an empty string,
            // or any other text marks the channel free.
            current.setFreeInfo(!"0".equals(value));
        }
    }
}
