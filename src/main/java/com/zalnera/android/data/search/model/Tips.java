/*
 * Holds suggestions read from a JSON array, one VideoItem for each object entry, with entries that
 * are not objects dropped.
 */
package com.zalnera.android.data.search.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The suggestions for the words being typed. */
public class Tips {

    private final List<VideoItem> items = new ArrayList<VideoItem>();

    public int size() {
        return items.size();
    }

    /**
     * i counts the kept items from 0 to size() - 1; any other value makes the list throw
     * IndexOutOfBoundsException.
     */
    public VideoItem getItem(int i) {
        return items.get(i);
    }

    /** Each item is {"name", "channelId", "bkType", "isVirtual"}. */
    public static Tips parse(JSONArray array) {
        Tips tips = new Tips();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            VideoItem item = new VideoItem();
            item.name = o.optString("name");
            item.channelId = o.optLong("channelId");
            // A missing bkType gives -1, the same as the default of a new VideoItem.
            item.bkType = o.optInt("bkType", -1);
            item.isVirtual = o.optInt("isVirtual");
            tips.items.add(item);
        }
        return tips;
    }
}
