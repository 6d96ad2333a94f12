package com.zalnera.android.data.search.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** A category of the search results: id, name, how many results it holds, and its place. */
public class Category2 {
    public int id;
    public String name;
    public int count;
    public int order;

    public static List<Category2> parseList(JSONArray array) {
        List<Category2> list = new ArrayList<Category2>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            Category2 c = new Category2();
            c.id = o.optInt("id");
            c.name = o.optString("name");
            c.count = o.optInt("count");
            c.order = o.optInt("order", i);
            list.add(c);
        }
        return list;
    }

    /** Puts the categories in their order. */
    public static void sort(List<Category2> list) {
        if (list == null) {
            return;
        }
        Collections.sort(list, new Comparator<Category2>() {
            @Override
            public int compare(Category2 a, Category2 b) {
                return a.order < b.order ? -1 : (a.order == b.order ? 0 : 1);
            }
        });
    }

    /** The results of the category with the id, or of all when none has it. */
    public static int getTotalCount(List<Category2> list, int id) {
        if (list == null) {
            return 0;
        }
        int total = 0;
        for (Category2 c : list) {
            if (c.id == id) {
                return c.count;
            }
            total += c.count;
        }
        return total;
    }
}
