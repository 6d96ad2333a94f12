/*
 * Reads a JSON array of episodes into ComingSoon objects in array order, skipping entries that are
 * not objects; a null array gives an empty list.
 */
package com.zalnera.android.data.search.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An episode of a search result: id, title, whether it is paid ("1") or a trailer (1). */
public class ComingSoon {
    public long id;
    public String title;
    public String pay;
    public int isPrevue;

    public static List<ComingSoon> parseList(JSONArray array) {
        List<ComingSoon> list = new ArrayList<ComingSoon>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            ComingSoon c = new ComingSoon();
            c.id = o.optLong("id");
            c.title = o.optString("title");
            // Pay stays "0" when the key is absent and isPrevue becomes 0, so a missing field
            // reads as not paid and not a trailer.
            c.pay = o.optString("pay", "0");
            c.isPrevue = o.optInt("isPrevue");
            list.add(c);
        }
        return list;
    }
}
