/*
 * Turns fans replies into model objects field by field with the opt getters, so a missing key
 * becomes an empty string, zero or false instead of an exception. modules sends each module object
 * to the slide, subject or live branch. live and detail share strings and liveVideos for nested
 * arrays, and item fills the link fields that slide and subject items share. Null entries inside
 * arrays are skipped.
 */
package com.zalnera.android.data.fans.handler;

import com.zalnera.android.data.fans.model.BaseFansModel;
import com.zalnera.android.data.fans.model.LiveModel;
import com.zalnera.android.data.fans.model.LiveProducer;
import com.zalnera.android.data.fans.model.LiveVideoItem;
import com.zalnera.android.data.fans.model.SlideModel;
import com.zalnera.android.data.fans.model.SubjectModel;
import com.zalnera.android.data.fans.model.detail.FansDetailExtra;
import com.zalnera.android.data.fans.model.detail.FansDetailInfo;
import com.zalnera.android.data.fans.model.detail.FansRecom;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the fans replies. Keys are the lower-case field names of the models; a module names its
 * kind in "modulename" and holds its items in "data".
 */
final class FansParser {

    private FansParser() {
    }

    /**
     * Returns null, not an empty list, for an absent array, unlike modules, which returns an empty
     * list.
     */
    static ArrayList<String> strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    static ArrayList<LiveVideoItem> liveVideos(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<LiveVideoItem> list = new ArrayList<LiveVideoItem>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            LiveVideoItem item = new LiveVideoItem();
            item.id = o.optString("id");
            item.title = o.optString("title");
            item.url = o.optString("url");
            // The field a takes "vid" when present and falls back to the id read just above, so
            // this line must stay after item.id.
            item.a = o.optString("vid", item.id);
            list.add(item);
        }
        return list;
    }

    /**
     * Needs a non-null object; modules passes either the module's "data" object or the module
     * itself. The start, end and alarm times are kept as strings here, while detail reads its
     * times as longs. onlineUsers and liveVideos stay null when their arrays are absent, and
     * producers is created only when its array exists.
     */
    static LiveModel live(JSONObject o) {
        LiveModel m = new LiveModel();
        m.id = o.optLong("id");
        m.title = o.optString("title");
        m.description = o.optString("description");
        m.image = o.optString("image");
        m.starttime = o.optString("starttime");
        m.endtime = o.optString("endtime");
        m.hasalarm = o.optBoolean("hasalarm");
        m.alarmtime = o.optString("alarmtime");
        m.bookingcount = o.optLong("bookingcount");
        m.onlinecount = o.optInt("onlinecount");
        m.haveseencount = o.optInt("haveseencount");
        m.onlineUsers = strings(o.optJSONArray("onlineusers"));
        m.liveVideos = liveVideos(o.optJSONArray("livevideos"));
        JSONArray producers = o.optJSONArray("producers");
        if (producers != null) {
            m.producers = new ArrayList<LiveProducer>();
            for (int i = 0; i < producers.length(); i++) {
                JSONObject p = producers.optJSONObject(i);
                if (p == null) {
                    continue;
                }
                LiveProducer producer = new LiveProducer();
                producer.id = p.optString("id");
                producer.type = p.optString("type");
                producer.name = p.optString("name");
                producer.avatar = p.optString("avatar");
                producer.link = p.optString("link");
                producer.intro = p.optString("intro");
                m.producers.add(producer);
            }
        }
        return m;
    }

    /**
     * Fills the link fields shared by slide and subject items and returns the same object, so the
     * caller can create and add an item in one expression.
     */
    private static <T extends BaseFansModel.BaseDataItem> T item(JSONObject o, T item) {
        item.title = o.optString("title");
        item.subtitle = o.optString("subtitle");
        item.image = o.optString("image");
        item.linktype = o.optString("linktype");
        item.linkurl = o.optString("linkurl");
        return item;
    }

    /** The modules of a page, each a live show, a slideshow or a row of subjects. */
    static ArrayList<BaseFansModel> modules(JSONArray array) {
        ArrayList<BaseFansModel> list = new ArrayList<BaseFansModel>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            String name = o.optString("modulename");
            BaseFansModel model;
            if (BaseFansModel.MODULE_SLIDE.equals(name)) {
                SlideModel slide = new SlideModel();
                slide.dataList = new ArrayList<SlideModel.SlideItemModel>();
                JSONArray data = o.optJSONArray("data");
                // With no "data" array the loop does not run, which leaves an empty, non-null item
                // list.
                for (int j = 0; data != null && j < data.length(); j++) {
                    if (data.optJSONObject(j) != null) {
                        slide.dataList.add(item(data.optJSONObject(j), new SlideModel.SlideItemModel()));
                    }
                }
                model = slide;
            } else if (BaseFansModel.MODULE_SUBJECT.equals(name)) {
                SubjectModel subject = new SubjectModel();
                subject.dataList = new ArrayList<SubjectModel.SubjectItemModel>();
                JSONArray data = o.optJSONArray("data");
                for (int j = 0; data != null && j < data.length(); j++) {
                    if (data.optJSONObject(j) != null) {
                        subject.dataList.add(item(data.optJSONObject(j), new SubjectModel.SubjectItemModel()));
                    }
                }
                model = subject;
            } else if (BaseFansModel.MODULE_LIVE.equals(name)) {
                JSONObject data = o.optJSONObject("data");
                // A live module may carry its fields under "data" or directly on the module
                // object; when "data" is present it is used.
                model = live(data != null ? data : o);
            } else {
                // Modules with any other name are dropped before an index is given, so they take
                // up no position.
                continue;
            }
            // The index counts kept modules only: for [slide, unknown, live], the live module gets
            // index 1, not 2.
            model.index = list.size();
            list.add(model);
        }
        return list;
    }

    /**
     * correlativevideos stays null when its array is absent; when the array is present it gets a
     * FansRecom even if every entry is skipped.
     */
    static FansDetailInfo detail(JSONObject o) {
        FansDetailInfo d = new FansDetailInfo();
        d.id = o.optLong("id");
        d.title = o.optString("title");
        d.description = o.optString("description");
        d.image = o.optString("image");
        d.starttime = o.optLong("starttime");
        d.endtime = o.optLong("endtime");
        d.servertime = o.optLong("servertime");
        d.hasalarm = o.optBoolean("hasalarm");
        d.bookingcount = o.optInt("bookingcount");
        d.onlinecount = o.optLong("onlinecount");
        d.haveseencount = o.optInt("haveseencount");
        d.onlineUsers = strings(o.optJSONArray("onlineusers"));
        d.liveVideos = liveVideos(o.optJSONArray("livevideos"));
        JSONArray videos = o.optJSONArray("correlativevideos");
        if (videos != null) {
            d.correlativevideos = new FansRecom();
            d.correlativevideos.recommendList = new ArrayList<FansDetailExtra>();
            for (int i = 0; i < videos.length(); i++) {
                JSONObject v = videos.optJSONObject(i);
                if (v == null) {
                    continue;
                }
                FansDetailExtra e = new FansDetailExtra();
                e.id = v.optLong("id");
                e.title = v.optString("title");
                // name falls back to the title read just above, so an entry with title "A" and no
                // name gets the name "A".
                e.name = v.optString("name", e.title);
                e.icon = v.optString("icon");
                e.image = v.optString("image");
                e.link = v.optString("link");
                e.time = v.optLong("time");
                d.correlativevideos.recommendList.add(e);
            }
        }
        return d;
    }
}
