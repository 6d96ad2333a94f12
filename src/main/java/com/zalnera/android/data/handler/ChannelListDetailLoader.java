/*
 * Fetches details for a batch of channels in one request and parses the reply into a
 * ChannelDetailInfoList. buildRequestUrl joins the ids held in param. startDocument makes a fresh
 * list, each v element opens a new ChannelDetailInfo in currentChannel, and field tags inside it
 * are copied onto that channel in endElement. Site elements are attached to the channel, and the
 * channel is added to the list when v closes. An err element aborts the parse with its text as the
 * exception message.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelDetailInfoList;
import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 读取频道列表
 *
 */
public class ChannelListDetailLoader extends AbstractDataHandler<ArrayList<String>, ChannelDetailInfoList> {

    /**
     * Keeps the context and takes the base URL from the DataCommon list path; the ids stay in
     * param until the URL is built.
     */
    public ChannelListDetailLoader(Context context, ArrayList<String> param) {
        super(param);
        this.context = context;
        url = DataCommon.getChannelListDetailInfoPath(context);
    }

    @Override
    public String buildRequestUrl() {
        // Every id is followed by a comma, so ["12", "34"] gives ids=12,34, with a trailing comma,
        // and an empty list gives an empty ids value.
        StringBuilder sb = new StringBuilder("");
        for (String str : param) {
            sb.append(str);
            sb.append(",");
        }
        String requestUrl = url + "&c=20&s=1&virtual=1&ids=" + sb;
        try {
            // Same vr parameter as the detail request; an encoding failure is only logged, and the
            // URL goes out without it.
            String param_vr = "vr=" + URLEncoder.encode("3d,vr360,vr180", "UTF-8");
            requestUrl += "&" + param_vr;
        } catch (Exception e) {
            LogUtils.error("jdoe list add vr params error: " + e, e);
        }
        return requestUrl;
    }

    /* textBuffer;存储临时解析出来的字符串 */
    private StringBuilder textBuffer;
    /**
     * Site being read; it is reset at each v start, so a site from the previous channel is not
     * carried over.
     */
    private VirtualSite currentSite;

    final private Context context;

    /**
     * Channel being filled; it exists only between a v start and end, and each field tag in
     * endElement writes to it.
     */
    private ChannelDetailInfo currentChannel;

    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
        // Appends without a guard; textBuffer is replaced by every start tag and never cleared at
        // an end tag, so text between a child's end and its parent's end is added to the child's
        // buffer.
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Tags are matched by name alone, whatever element they sit in, so a tag with one of these
        // names anywhere inside a v writes to that channel.
        qName = localName.length() > 0 ? localName : qName;
        if ("count".equals(qName)) {
            // count goes on the list itself, not on a channel, so it is read even outside any v
            // element.
            result.setCount(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("page_count".equals(qName) || "countInPage".equals(qName) || "page".equals(qName)) {
            // 分页字段不处理
        } else if ("vid".equals(qName)) {
            currentChannel.setVid(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("subChannel".equals(qName)) {
            currentChannel.setSubChannel(textBuffer.toString().trim());
        } else if ("playlink".equals(qName)) {
            currentChannel.setPlayCode(textBuffer.toString().trim());
        } else if ("title".equals(qName)) {
            currentChannel.setTitle(textBuffer.toString().trim());
        } else if ("type".equals(qName)) {
            currentChannel.setType(textBuffer.toString().trim());
        } else if ("virtualStatus".equals(qName)) {
            currentChannel.virtualStatus = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("catalog".equals(qName)) {
            currentChannel.setCatalog(textBuffer.toString().trim());
        } else if ("director".equals(qName)) {
            currentChannel.setDirector(textBuffer.toString().trim());
        } else if ("act".equals(qName)) {
            currentChannel.setAct(textBuffer.toString().trim());
        } else if ("year".equals(qName)) {
            currentChannel.setYear(textBuffer.toString().trim());
        } else if ("area".equals(qName)) {
            currentChannel.setArea(textBuffer.toString().trim());
        } else if ("imgurl".equals(qName)) {
            currentChannel.setImgurl(textBuffer.toString().trim());
        } else if ("sloturl".equals(qName)) {
            currentChannel.setSloturl(textBuffer.toString().trim());
        } else if ("state".equals(qName)) {
            // If parsing throws, state defaults to 1; total_state and mark below fall back to 1
            // and 0.0 in the same way.
            try {
                currentChannel.setState(ParseUtil.parseInt(textBuffer.toString().trim()));
            } catch (Exception e) {
                currentChannel.setState(1);
            }
        } else if ("total_state".equals(qName)) {
            try {
                currentChannel.setTotalstate(ParseUtil.parseInt(textBuffer.toString().trim()));
            } catch (Exception e1) {
                currentChannel.setTotalstate(1);
            }
        } else if ("note".equals(qName)) {
            currentChannel.setNote(textBuffer.toString().trim());
        } else if ("mark".equals(qName)) {
            try {
                currentChannel.setMark(ParseUtil.parseDouble(textBuffer.toString().trim()));
            } catch (Exception e2) {
                currentChannel.setMark(0.0);
            }
        } else if ("hot".equals(qName)) {
            currentChannel.setHot(textBuffer.toString().trim());
        } else if ("pv".equals(qName)) {
            currentChannel.setPv(ParseUtil.parseLong(textBuffer.toString().trim()));
        } else if ("pv7".equals(qName)) {
            currentChannel.pv7 = ParseUtil.parseLong(textBuffer.toString().trim());
        } else if ("bitrate".equals(qName)) {
            currentChannel.setBitrate(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("resolution".equals(qName)) {
            currentChannel.setResolution(textBuffer.toString().trim());
        } else if ("flag".equals(qName)) {
            currentChannel.setFlags(textBuffer.toString().trim());
        } else if ("duration".equals(qName)) {
            currentChannel.setDuration(ParseUtil.parseFloat(textBuffer.toString().trim()));
        } else if ("vip".equals(qName)) {
            currentChannel.setVip(textBuffer.toString().trim());
        } else if ("content".equals(qName)) {
            currentChannel.setContent(textBuffer.toString().trim());
        } else if ("pay".equals(qName)) {
            currentChannel.pay = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("ftAll".equals(qName)) {
            currentChannel.ftAll = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("vsValue".equals(qName)) {
            currentChannel.vsValue = textBuffer.toString().trim();
        } else if ("vsTitle".equals(qName)) {
            currentChannel.vsTitle = textBuffer.toString().trim();
        } else if ("vt".equals(qName)) {
            currentChannel.vt = textBuffer.toString().trim();
        } else if ("durationSecond".equals(qName)) {
            currentChannel.durationSecond = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("upHot".equals(qName)) {
            currentChannel.upHot = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("upHotAbsolute".equals(qName)) {
            currentChannel.upHotAbsolute = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("contype".equals(qName)) {
            currentChannel.contype = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("site".equals(qName)) {
            // The site's attributes were read at its start; here it joins the current channel's
            // site list.
            currentChannel.virtualSiteList.add(currentSite);
        } else if("vr".equals(qName)) {
            currentChannel.vr = textBuffer.toString().trim();
        }

        // The channel is added only when v closes, after all its field tags; the separate if means
        // a v end is still handled after the chain above.
        if ("v".equals(qName)) { // v节点结束时提交当前频道
            this.result.addChannel(currentChannel);
            currentChannel = null;
        }
        if ("err".equals(qName)) { // 错误信息
            // Throwing stops the SAX parse, with the trimmed error text as the message, or an
            // empty message if no buffer exists.
            throw new SAXException(textBuffer != null ? textBuffer.toString().trim() : "");
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // A new list per parse keeps channels from an earlier document out of this result; it is
        // set before the parent's startDocument runs.
        this.result = new ChannelDetailInfoList();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        qName = localName.length() > 0 ? localName : qName;

        if ("site".equals(qName)) {
            currentSite = new VirtualSite();
            currentSite.logo = attributes.getValue("logo");
            currentSite.title = attributes.getValue("title");
            currentSite.siteid = ParseUtil.parseInt(attributes.getValue("siteid"));
            currentSite.total = ParseUtil.parseInt(attributes.getValue("total"));
            currentSite.denydownload = attributes.getValue("denydownload");
            currentSite.mode = attributes.getValue("mode");
            // Here the first site of a channel becomes its default whatever its mode: sites 5 then
            // 7 give defaultSite 5. A site that starts before any v sets no default.
            if (currentChannel != null && currentChannel.defaultSite == 0) {
                currentChannel.defaultSite = currentSite.siteid;
            }
        } else if ("v".equals(qName)) {
            currentSite = null; // 重置当前站点对象
            currentChannel = new ChannelDetailInfo();
        }
        // A fresh buffer for every start tag, container or leaf, so each end tag reads the text
        // collected since the most recent start.
        textBuffer = new StringBuilder();
    }
}
