/*
 * Requests a live-center collection and builds it from element attributes only; no element text is
 * collected. buildUrl encodes the id, platform, optional filter and the options, then adds the bip
 * parameters. startElement fills a Section from a section element's attributes and hangs stream
 * and catalog elements on the open section. endElement sets the status of a closing section and
 * adds it to the collection.
 */
package com.zalnera.android.data.handler;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.livecenter.Catalog;
import com.zalnera.android.data.model.livecenter.Collection;
import com.zalnera.android.data.model.livecenter.CollectionRequest;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.model.livecenter.Stream;
import com.zalnera.android.network.ParseUtil;

import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A live-center collection: its &lt;section&gt; elements (id, title, start_time, end_time,
 * is_recommend, the two teams, score, isjump, visible, vip_pay as attributes) with their
 * &lt;stream&gt; (channel_id, position) and &lt;catalog&gt; (icon, title) children. Each section gets
 * its live status when it closes, so the collection sorts by it. The request's further values go
 * as opt1, opt2... in the order given.
 */
public class CollectionHandler extends AbstractDataHandler<CollectionRequest, Collection> {

    /**
     * The open section; stream and catalog elements outside one are skipped.
     */
    private Section current;

    public CollectionHandler(CollectionRequest request) {
        super(request);
        url = "http://" + DataCommon.LIVE_HOST + "/api/v1/collection?";
    }

    @Override
    public String buildUrl() {
        StringBuilder sb = new StringBuilder(url);
        // encode turns null into an empty value, so a missing id is sent as id= rather than as
        // null.
        sb.append("id=").append(encode(param.getId()));
        sb.append("&platform=").append(encode(param.getPlatform()));
        // A null filter is left out, but an empty one is still sent as filter=.
        if (param.getFilter() != null) {
            sb.append("&filter=").append(encode(param.getFilter()));
        }
        String[] options = param.getOptions();
        // getOptions must not return null. Options {"a", "b c"} give &opt1=a&opt2=b+c, because
        // URLEncoder writes a space as +.
        for (int i = 0; i < options.length; i++) {
            sb.append("&opt").append(i + 1).append('=').append(encode(options[i]));
        }
        return sb.append(DataCommon.addBipParam(context)).toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // A fresh collection at each parse, so sections from a previous load do not carry over.
        result = new Collection();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes a) throws SAXException {
        String name = tagName(localName, qName);
        if ("section".equals(name)) {
            current = new Section();
            current.id = a.getValue("id");
            current.title = a.getValue("title");
            current.startTime = a.getValue("start_time");
            current.endTime = a.getValue("end_time");
            // Only the exact text 1 counts as recommended; any other value or a missing attribute
            // gives false.
            current.isRecommend = "1".equals(a.getValue("is_recommend"));
            current.homeTeamId = a.getValue("home_team_id");
            current.homeTeamTitle = a.getValue("home_team_title");
            current.homeIsReward = ParseUtil.parseInt(a.getValue("home_is_reward"));
            current.guestTeamId = a.getValue("guest_team_id");
            current.guestTeamTitle = a.getValue("guest_team_title");
            current.guestIsReward = ParseUtil.parseInt(a.getValue("guest_is_reward"));
            current.score = a.getValue("score");
            current.isjump = ParseUtil.parseInt(a.getValue("isjump"), 1);
            current.visible = a.getValue("visible");
            current.vipPay = ParseUtil.parseInt(a.getValue("vip_pay"));
        } else if ("stream".equals(name) && current != null) {
            Stream stream = new Stream();
            stream.channelID = a.getValue("channel_id");
            stream.position = ParseUtil.parseInt(a.getValue("position"));
            current.addStream(stream);
        } else if ("catalog".equals(name) && current != null) {
            Catalog catalog = new Catalog();
            catalog.icon = a.getValue("icon");
            catalog.title = a.getValue("title");
            current.addCatalog(catalog);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String name = tagName(localName, qName);
        if ("section".equals(name) && current != null) {
            // The status is set before the section reaches the collection. Clearing current
            // afterwards means later children outside a section are dropped.
            current.attachStatus();
            result.addSection(current);
            current = null;
        }
    }
}
