/*
 * Turns a pushed danmu message into a DanmuData: parse reads the outer object's comment fields
 * with read, then adds one read entry for each object in its batch array.
 */
package com.zalnera.androidphone.danmu.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a danmu push: a JSON object with the fields of one comment, and its batch in "items"
 * (or "list").
 */
public class DanmuParser {

    public static DanmuData parse(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        DanmuData data = read(json);
        // "list" is tried only when "items" is missing or not an array; elements that are not
        // objects are skipped, and batches nested inside items are not read.
        JSONArray array = json.optJSONArray("items");
        if (array == null) {
            array = json.optJSONArray("list");
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    data.items.add(read(item));
                }
            }
        }
        return data;
    }

    private static DanmuData read(JSONObject json) {
        DanmuData d = new DanmuData();
        d.username = json.optString("username");
        d.nickname = json.optString("nickname");
        d.avatarUrl = json.optString("avatar");
        d.content = json.optString("content");
        return d;
    }
}
