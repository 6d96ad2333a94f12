package com.zalnera.android.data.search.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The results of one scope of a search: its videos, their categories and how many there are. */
public class ScopedVideos {
    public int scopeType;
    public int total;
    /** How many of the videos are shown. */
    public int showNumber;
    public List<SearchVideo> videos;
    public List<Category2> navigation;

    public static List<ScopedVideos> parseList(JSONArray array) {
        List<ScopedVideos> list = new ArrayList<ScopedVideos>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            ScopedVideos s = new ScopedVideos();
            s.scopeType = o.optInt("scopeType");
            s.total = o.optInt("total");
            s.showNumber = o.optInt("showNumber");
            s.videos = SearchVideo.listFromJson(o.optJSONArray("videos"));
            s.navigation = Category2.parseList(o.optJSONArray("navigation"));
            list.add(s);
        }
        return list;
    }
}
