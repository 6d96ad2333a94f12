package com.zalnera.android.data.search.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A field the search words were found in: its name and how many results hit it. */
public class HitField {
    public String name;
    public int count;

    public static List<HitField> parseList(JSONArray array) {
        List<HitField> list = new ArrayList<HitField>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                HitField h = new HitField();
                h.name = o.optString("name");
                h.count = o.optInt("count");
                list.add(h);
            }
        }
        return list;
    }
}
