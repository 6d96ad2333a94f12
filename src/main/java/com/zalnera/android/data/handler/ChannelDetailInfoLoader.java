/*
 * Fetches and parses the detail record of one video channel. buildRequestUrl composes the query
 * from the vid stored in param, the SAX callbacks fill the single ChannelDetailInfo held in
 * result, and resolveStatus then checks the parsed object against the requested vid. startElement
 * creates the object for each container element (a video, person, site, episode, series entry or
 * item) and remembers the tag; characters collects text into textBuffer; endElement stores that
 * text and attaches finished objects to their lists in result. The current* fields and the
 * inSeries and inDirectors flags are shared between the callbacks, so the handler relies on each
 * container starting before its children end.
 */
package com.zalnera.android.data.handler;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelDetailInfo.Item;
import com.zalnera.android.data.model.ChannelDetailInfo.People;
import com.zalnera.android.data.model.ChannelDetailInfo.Series;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Its request parameter is the vid string: it is appended to the URL and compared against the
 * parsed vid in resolveStatus.
 */
public class ChannelDetailInfoLoader extends AbstractDataHandler<String, ChannelDetailInfo> {

    /**
     * Both branches start from the same DataCommon path, and the trace variant only adds the
     * showTraceList=1 flag; the empty result created here is what the parser fills.
     */
    public ChannelDetailInfoLoader(Context context, String vid, boolean isTrace) {
        super(vid);
        result = new ChannelDetailInfo();
        if (isTrace) {
            url = DataCommon.getChannelDetailInfoPath(context) + "&showTraceList=1";
        } else {
            url = DataCommon.getChannelDetailInfoPath(context);
        }
        this.requestType = 11;
    }

    /**
     * Takes the base URL from the given host through resolveUrl instead of the DataCommon path,
     * and keeps the bundle on the handler; the request type is the same as in the first
     * constructor.
     */
    public ChannelDetailInfoLoader(Context context, String vid, String host, Bundle bundle) {
        super(vid);
        result = new ChannelDetailInfo();
        url = resolveUrl(host);
        this.bundle = bundle;
        this.requestType = 11;
    }
    
    /**
     * Passes a null vid and sets neither result nor url.
     */
    public ChannelDetailInfoLoader() {
    	super(null);
    }

    /* 0:成功, 4:非虚拟且视频列表为空, 3:结果为空或vid不匹配 */
    @Override
    protected int resolveStatus(ChannelDetailInfo obj) {
        // The vid must match as text: for param "123", a parsed vid of 123 becomes "123" and
        // passes, while a null object or a vid of 124 falls through to 3.
        if (obj != null && param.equals("" + obj.getVid())) {
            if(obj.isVirturl()) {
                return 0;
            } else {
                // A non-virtual channel needs at least one entry in its video list, which
                // endElement fills from video and playlink2 elements; a virtual one passes on the
                // vid match alone.
                if(obj.getVideoList()!=null && !obj.getVideoList().isEmpty() ){
                    return 0;
                } else {
                    return 4;
                }
            }
        }
        return 3;
    }

    @Override
    public String buildRequestUrl() {
        // This line and the next reassign the url field itself, so each call starts from the value
        // the previous call left behind.
        url = DataCommon.getChannelDetailInfoPath(context, url);
        url += DataCommon.addBipParam(context);
        // The vid from param is appended as given, without encoding, followed by the fixed series
        // and virtual flags.
        String requestUrl = url + "&vid=" + param + "&series=1&virtual=1";
        requestUrl += DataCommon.EGP_DTEAIL_VER;
        requestUrl += "&contentType=Preview";// 默认加上预播请求

        try {
            // URLEncoder turns the commas into %2C, so the appended parameter reads
            // vr=3d%2Cvr360%2Cvr180; if encoding fails, the error is logged and the URL is
            // returned without it.
            String param_vr = "vr=" + URLEncoder.encode("3d,vr360,vr180", "UTF-8");
            requestUrl += "&" + param_vr;
        } catch (Exception e) {
            LogUtils.error("jdoe detailinfo add vr params error: " + e, e);
        }

        return requestUrl;
    }

    /* textBuffer;存储临时解析出来的字符串 */
    private StringBuilder textBuffer;
    /* currentTag:当前正在处理的标签 */
    private String currentTag = "";
    /* 标记是不是在解析导演名字 */
    private boolean inDirectors;

    /**
     * Video being built from a video or playlink2 element; a source element inside it adds the
     * file length and play code, and the video goes into the video list when its element ends.
     */
    private Video currentVideo;

    /**
     * Item created by the latest item start tag; its text is stored on it when the item ends, and
     * it is then cleared.
     */
    private Item currentItem;

    /**
     * Episode of a virtual site; it is appended to its site's video list as soon as it starts, so
     * this field is only a handle while the attributes are read.
     */
    private Video currentEpisode;

    /* 一个导演或者角色信息 */
    private People currentPeople;
    /* 指向当前的站点 */
    private VirtualSite currentSite;
    /** 表明是否在解析series列表 */
    private boolean inSeries;

    /**
     * Series entry created by a v element inside series; it is already in result.series, so
     * endElement only fills its fields.
     */
    private Series currentSeries;

    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
        // After any end tag, currentTag is empty and textBuffer is null, so text between a child's
        // end and its parent's end (usually whitespace) is dropped here instead of being appended.
        if (currentTag.equals("")) {
            return;
        }
        String temp = new String(ch, start, length);
        textBuffer.append(temp);
    }

    @Override
    public void endDocument() throws SAXException {
        currentTag = null;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Uses the local name when the parser supplies one, otherwise the qualified name.
        qName = localName.length() > 0 ? localName : qName;
        // A local copy of result; the site branch below reaches the same object through
        // this.result.
        ChannelDetailInfo result = this.result;
        // Inside a series block, only the series entry's own fields are filled and the method
        // returns early, so top-level fields with the same names, such as vid, title and ftAll,
        // are not overwritten by series entries.
        if (inSeries) {
            if ("vid".equals(qName)) {
                currentSeries.vid = textBuffer.toString().trim();
            } else if ("title".equals(qName)) {
                currentSeries.title = textBuffer.toString().trim();
            } else if ("imgurl".equals(qName)) {
                currentSeries.imgurl = textBuffer.toString().trim();
            } else if ("ftAll".equals(qName)) {
                currentSeries.ftAll = textBuffer.toString().trim();
            } else if ("vsValue".equals(qName)) {
                currentSeries.vsValue = textBuffer.toString().trim();
            } else if ("vsTitle".equals(qName)) {
                currentSeries.vsTitle = textBuffer.toString().trim();
            } else if ("series".equals(qName)) {
                // The closing series tag ends the block, so later vid or title tags go to the
                // channel again.
                inSeries = false;
            }
            this.currentTag = "";
            textBuffer = null;
            return;
        }

        if ("video".equals(qName)) {
            // textBuffer is null when the video element held child elements, because the child's
            // end tag cleared it; only a video that holds text alone gets a play code here.
            if (textBuffer != null) {
                currentVideo.setPlayCode(textBuffer.toString().trim());
            }
            result.getVideoList().add(currentVideo);
            currentVideo = null;
        }
        // A playlink2 entry carries its data in attributes read at its start, so its end tag only
        // moves it into the video list.
        if ("playlink2".equals(qName)) {
            result.getVideoList().add(currentVideo);
            currentVideo = null;
        }

        if ("people".equals(qName)) {
            // inDirectors is set by the enclosing directors or actors start tag, so each person
            // goes to the list of the last such container opened.
            if (inDirectors) {
                currentPeople.isDirector = true;
                result.getDirectorList().add(currentPeople);
            } else {
                currentPeople.isDirector = false;
                result.getActorList().add(currentPeople);
            }
            currentPeople = null;
        }

        // These person fields are taken only between a people start and end, because the people
        // end clears currentPeople; an id, name or pic tag elsewhere is ignored here.
        if ("id".equals(qName) && currentPeople != null) {
            currentPeople.id = textBuffer.toString().trim();
        }
        if ("name".equals(qName) && currentPeople != null) {
            currentPeople.name = textBuffer.toString().trim();
        }
        if ("pic".equals(qName) && currentPeople != null) {
            currentPeople.pic = textBuffer.toString().trim();
        }

        if ("site".equals(qName)) {
            // The site was fully built from attributes at its start, and its episodes were
            // appended as they started.
            this.result.virtualSiteList.add(currentSite);
        }

        if ("source".equals(qName)) {
            currentVideo.setPlayCode(textBuffer.toString().trim());
        }

        // Matching on currentTag picks up only leaf elements: currentTag holds the last start tag
        // and every end tag clears it, so for a container it is already empty when its own end
        // arrives. Leaf tags are matched by name alone, wherever they nest outside a series block.
        if ("vid".equals(currentTag)) {
            result.setVid(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("playlink".equals(currentTag)) {
            result.setPlayCode(textBuffer.toString().trim());
        } else if ("title".equals(currentTag)) {
            result.setTitle(textBuffer.toString().trim());
        } else if ("type".equals(currentTag)) {
            result.setType(textBuffer.toString().trim());
        } else if ("cataId".equals(currentTag)) {
            result.cataId = textBuffer.toString().trim();
        } else if ("cataIds".equals(currentTag)) {
            result.cataIds = textBuffer.toString().trim();
        } else if ("catalog".equals(currentTag)) {
            result.setCatalog(textBuffer.toString().trim());
        } else if ("director".equals(currentTag)) {
            result.setDirector(textBuffer.toString().trim());
        } else if ("act".equals(currentTag)) {
            result.setAct(textBuffer.toString().trim());
        } else if ("year".equals(currentTag)) {
            result.setYear(textBuffer.toString().trim());
        } else if ("area".equals(currentTag)) {
            result.setArea(textBuffer.toString().trim());
        } else if ("imgurl".equals(currentTag)) {
            result.setImgurl(textBuffer.toString().trim());
        } else if ("imghurl".equals(qName)) {
            result.imghurl = textBuffer.toString().trim();
        } else if ("fixupdate".equals(currentTag)) {
            result.setFixupdate(textBuffer.toString().trim());
        } else if ("state".equals(currentTag)) {
            result.setState(ParseUtil.parseInt(textBuffer.toString().trim(), 1));
        } else if ("total_state".equals(currentTag)) {
            result.setTotalstate(ParseUtil.parseInt(textBuffer.toString().trim(), 1));
        } else if ("note".equals(currentTag)) {
            result.setNote(textBuffer.toString().trim());
        } else if ("mark".equals(currentTag)) {
            result.setMark(ParseUtil.parseDouble(textBuffer.toString().trim()));
        } else if ("hot".equals(currentTag)) {
            result.setHot(textBuffer.toString().trim());
        } else if ("vip".equals(qName)) {
            result.setVip(textBuffer.toString().trim());
        } else if ("bitrate".equals(currentTag)) {
            result.setBitrate(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("resolution".equals(currentTag)) {
            result.setResolution(textBuffer.toString().trim());
        } else if ("flag".equals(currentTag)) {
            result.setFlags(textBuffer.toString().trim());
        } else if ("duration".equals(currentTag)) {
            result.setDuration(ParseUtil.parseFloat(textBuffer.toString().trim()));
        } else if ("content".equals(currentTag)) {
            result.setContent(textBuffer.toString().trim());
        } else if ("video_list_count".equals(currentTag)) {
            result.setVideo_list_count(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("video_list_page_count".equals(currentTag)) {
            result.setVideo_list_page_count(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("pay".equals(qName)) {
            result.pay = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("icon".equals(qName)) {
            result.icon = ParseUtil.parseInt(textBuffer.toString().trim(), -1);
        } else if ("listPrice".equals(qName)) {
            result.listPrice = ParseUtil.parseDouble(textBuffer.toString().trim());
        } else if ("promotePrice".equals(qName)) {
            result.promotePrice = ParseUtil.parseDouble(textBuffer.toString().trim());
        } else if ("vipPrice".equals(qName)) {
            result.vipPrice = ParseUtil.parseDouble(textBuffer.toString().trim());
        } else if ("ftAll".equals(qName)) {
            result.ftAll = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("vsValue".equals(qName)) {
            result.vsValue = textBuffer.toString().trim();
        } else if ("vsEpId".equals(qName)) {
            result.vsEpId = textBuffer.toString().trim();
        } else if ("vsTitle".equals(qName)) {
            result.vsTitle = textBuffer.toString().trim();
        } else if ("share_slogan".equals(qName)) {
            // share_slogan keeps the text untrimmed, unlike the other fields.
            result.share_slogan = textBuffer.toString();
        } else if ("durationSecond".equals(qName)) {
            result.durationSecond = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("upHot".equals(qName)) {
            result.upHot = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("upHotAbsolute".equals(qName)) {
            result.upHotAbsolute = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("contype".equals(qName)) {
            result.contype = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("pv".equals(qName)) {
            result.setPv(ParseUtil.parseLong(textBuffer.toString().trim()));
        } else if ("sloturl".equals(qName)) {
            result.setSloturl(textBuffer.toString().trim());
        } else if ("vt".equals(qName)) {
            result.vt = textBuffer.toString().trim();
        } else if ("infoId".equals(qName)) {
            result.infoid = textBuffer.toString().trim();
        } else if ("programNO".equals(qName)) {
            result.programNO = textBuffer.toString().trim();
        } else if ("denyDownload".equals(qName)) {
            result.denyDownload = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("item".equals(qName) && currentItem != null) {
            /*该标签只有一个字段，直接存储于currentItem.data*/
            currentItem.data = textBuffer.toString().trim();
            // The item is already in itemMap from its start tag, so clearing it only ends the
            // link.
            currentItem = null;
        } else if ("episodeLastTime".equals(qName)) {
            result.episodeLastTime = textBuffer.toString().trim();
        } else if("vr".equals(qName)) {
            result.vr = textBuffer.toString().trim();
        }


        // Every end tag clears the tag and the buffer, which is what lets characters skip text
        // outside a leaf and lets the video end tell a leaf from a container.
        this.currentTag = "";
        textBuffer = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        qName = localName.length() > 0 ? localName : qName;
        // Error details come from attributes, so errorCode and errorMsg can be set even when no
        // other field is filled.
        if ("error".equalsIgnoreCase(qName) && result != null) {
            //服务器返回错误
            result.errorCode = attributes.getValue("code");
            result.errorMsg = attributes.getValue("message");
        }


        // playlink2 carries all its fields as attributes, unlike a video element, whose only
        // attribute is its title and whose play code comes from its text or a source child.
        if ("playlink2".equals(qName)) {
            String title = attributes.getValue("title");
            String subtitle = attributes.getValue("subtitle");
            double duration = ParseUtil.parseDouble(attributes.getValue("duration"));
            double durationSecond = ParseUtil.parseDouble(attributes.getValue("durationSecond"));
            String sloturl = attributes.getValue("sloturl");
            String imgUrl = attributes.getValue("imgurl");
            String id = attributes.getValue("id");
            String date = attributes.getValue("date");
            String pay = attributes.getValue("pay");
            String vip = attributes.getValue("vip");
            String contentType = attributes.getValue("contentType");
            String pv = attributes.getValue("pv");

            currentVideo = new Video();
            currentVideo.olt = ParseUtil.parseLong(attributes.getValue("olt"));
            currentVideo.setTitle(title);
            currentVideo.subTitle = subtitle;
            currentVideo.sloturl = sloturl;
            currentVideo.imgUrl = imgUrl;
            currentVideo.duration = duration;
            currentVideo.durationSecond = durationSecond;
            currentVideo.setVid(ParseUtil.parseLong(id));
            currentVideo.pv = ParseUtil.parseLong(pv);
            currentVideo.date = date;
            currentVideo.pay = pay;
            currentVideo.vip = vip;
            currentVideo.icon = ParseUtil.parseInt(attributes.getValue("icon"), -1);
            currentVideo.contentType = contentType;
        }

        // The flag stays as set until the other container opens, so people outside both containers
        // go to whichever list was opened last, or to actors if neither was opened.
        if ("directors".equals(qName)) {
            inDirectors = true;
        } else if ("actors".equals(qName)) {
            inDirectors = false;
        }
        if ("people".equals(qName)) {
            currentPeople = new People();
        }

        // Needs an enclosing video or playlink2 start so that currentVideo exists; the matching
        // end tag sets the play code on the same video.
        if ("source".equals(qName)) {
            currentVideo.setFileLength(ParseUtil.parseLong(attributes.getValue("filelength")));
        }

        if ("video".equals(qName)) {
            currentVideo = new Video();
            String title = attributes.getValue("title");
            currentVideo.setTitle(title);
        } else if ("video_list".equals(qName) || "video_list2".equals(qName)) {
            ChannelDetailInfo temp = result;
            // Both video_list and video_list2 set the same two fields on the channel.
            temp.setMaxChars(ParseUtil.parseInt(attributes.getValue("maxChars")));
            String v = attributes.getValue("isNumber");
            boolean focus;
            // isNumber values "1" and "0" are mapped directly, in any case; any other text goes to
            // ParseUtil.parseBoolean.
            if (v.equalsIgnoreCase("1")) {
                focus = true;
            } else if (v.equalsIgnoreCase("0")) {
                focus = false;
            } else {
                focus = ParseUtil.parseBoolean(v);
            }
            temp.setVideoTitleNumber(focus);
        } else if ("site".equals(qName)) {
            currentSite = new VirtualSite();
            currentSite.logo = attributes.getValue("logo");
            currentSite.title = attributes.getValue("title");
            currentSite.siteid = ParseUtil.parseInt(attributes.getValue("siteid"));
            currentSite.total = ParseUtil.parseInt(attributes.getValue("total"));
            currentSite.denydownload = attributes.getValue("denydownload");
            currentSite.mode = attributes.getValue("mode");
            // The first site whose mode is "1" becomes the default: with sites 5 (mode 0), 7 (mode
            // 1) and 9 (mode 1), defaultSite ends as 7. A siteid parsed as 0 leaves the field open
            // for a later site.
            if (result.defaultSite == 0 && "1".equals(currentSite.mode)) {
                result.defaultSite = currentSite.siteid;
            }
        } else if ("episode".equals(qName)) {
            currentEpisode = new Video();
            // Without an enclosing site, the episode gets site id 0 and is not stored in any list.
            currentEpisode.siteId = (currentSite == null) ? 0 : currentSite.siteid;
            currentEpisode.setVirtual(true);
            currentEpisode.setVirtualID(attributes.getValue("vid"));
            // The vid attribute is kept both as text in virtualID and as a number in vid.
            currentEpisode.setVid(ParseUtil.parseLong(currentEpisode.getVirtualID()));
            currentEpisode.title = attributes.getValue("title");
            currentEpisode.url = attributes.getValue("url");
            currentEpisode.extid = attributes.getValue("extid");
            currentEpisode.swfUrl = attributes.getValue("swfUrl");
            currentEpisode.m3u8Url = attributes.getValue("m3u8Url");
            if (currentSite != null) {
                currentSite.videos.add(currentEpisode);
            }
        } else if ("series".equals(qName)) {
            inSeries = true;
        } else if ("v".equals(qName)) {
            // A v element counts only inside series; elsewhere it is ignored here.
            if (inSeries) {
                currentSeries = new Series();
                result.series.add(currentSeries);
            }
        }

        if ("item".equals(qName) && result != null) {
            // Each item goes into itemMap under its id right away; its text is filled in when it
            // ends.
            int id = ParseUtil.parseInt(attributes.getValue("id"));
            int intValue = ParseUtil.parseInt(attributes.getValue("intValue"));
            currentItem = new Item();
            currentItem.id = id;
            currentItem.intValue = intValue;
            result.itemMap.put(id, currentItem);
        }

        // Remembering the tag and starting a fresh buffer is what makes text collection and the
        // leaf matching in endElement work; this runs for every element, containers included.
        this.currentTag = qName;
        textBuffer = new StringBuilder();
    }

}
