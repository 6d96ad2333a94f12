/*
 * Requests the tab list from the fans service and turns each object in its "items" array into a
 * FansTagItem, skipping null entries. A failed request gives null, while a reply without "items"
 * gives a group whose item list is empty.
 */
package com.zalnera.android.data.fans.handler;

import android.content.Context;

import com.zalnera.android.data.fans.model.FansRecommendGroup;
import com.zalnera.android.data.fans.model.FansTagItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Loads the tabs of the fans screen: items of id, icon (name) and title (url). */
public class FansTabListHandler {

    private final Context context;

    public FansTabListHandler(Context context) {
        this.context = context;
    }

    /** null when the tabs could not be loaded. */
    public FansRecommendGroup load() {
        JSONObject data = FansApi.getData(context, FansApi.HOST + "tab/list", null);
        if (data == null) {
            return null;
        }
        FansRecommendGroup group = new FansRecommendGroup();
        group.items = new ArrayList<FansTagItem>();
        JSONArray items = data.optJSONArray("items");
        // The null check sits in the loop condition, so a missing array ends the loop at once
        // instead of throwing.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            if (o == null) {
                continue;
            }
            FansTagItem item = new FansTagItem();
            item.id = o.optInt("id");
            item.name = o.optString("name");
            item.url = o.optString("url");
            group.items.add(item);
        }
        return group;
    }
}
