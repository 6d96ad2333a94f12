/*
 * Reads live programs from JSON: parse fills one Competition from an object, and parseList applies
 * it to each array entry, dropping entries that are not objects.
 */
package com.zalnera.android.data.search.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A program of a live channel in the search results; competitionId is set for a match. */
public class Competition {
    public long id;
    public String name;
    public String startTime;
    public String endTime;
    public long competitionId;

    /** null for a null object. */
    public static Competition parse(JSONObject o) {
        if (o == null) {
            return null;
        }
        Competition c = new Competition();
        c.id = o.optLong("id");
        // name falls back to the title key when there is no name, and to "" when neither key is
        // present.
        c.name = o.optString("name", o.optString("title"));
        // The times stay null, not "", when absent; competitionId reads as 0.
        c.startTime = o.optString("startTime", null);
        c.endTime = o.optString("endTime", null);
        c.competitionId = o.optLong("competitionId");
        return c;
    }

    public static List<Competition> parseList(JSONArray array) {
        List<Competition> list = new ArrayList<Competition>();
        for (int i = 0; array != null && i < array.length(); i++) {
            Competition c = parse(array.optJSONObject(i));
            if (c != null) {
                list.add(c);
            }
        }
        return list;
    }
}
