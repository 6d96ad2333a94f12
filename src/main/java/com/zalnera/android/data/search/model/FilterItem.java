/*
 * Reads filter groups from a JSON array into a map from each group's type to its items, with the
 * items in the order they appear.
 */
package com.zalnera.android.data.search.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A filter of the search results: id and name, in groups keyed by the group's type. */
public class FilterItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Each group is {"type": n, "items": [{"id", "name"}]}. */
    public static Map<Integer, List<FilterItem>> parseGroups(JSONArray array) {
        Map<Integer, List<FilterItem>> groups = new HashMap<Integer, List<FilterItem>>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject g = array.optJSONObject(i);
            if (g == null) {
                continue;
            }
            // A group without an items array still gets an empty list, so its type is present in
            // the map.
            List<FilterItem> items = new ArrayList<FilterItem>();
            JSONArray a = g.optJSONArray("items");
            for (int j = 0; a != null && j < a.length(); j++) {
                JSONObject o = a.optJSONObject(j);
                if (o != null) {
                    FilterItem f = new FilterItem();
                    f.id = o.optInt("id");
                    f.name = o.optString("name");
                    items.add(f);
                }
            }
            // A missing type becomes key 0, and a later group with the same type replaces the
            // earlier one: two groups of type 1 leave only the second group's items.
            groups.put(g.optInt("type"), items);
        }
        return groups;
    }
}
