/*
 * Reads actors and directors from a JSON array into Person objects, and joinTitles builds one line
 * of their names separated by spaces.
 */
package com.zalnera.android.data.search.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An actor or director of a search result. */
public class Person {
    public long id;
    public String title;
    public String coverPic;
    public String birthPlace;
    public String birthDate;
    public String profession;
    /**
     * Starts as "" for a Person built by hand; parseList overwrites it with optString, which also
     * gives "" when the key is absent.
     */
    public String description = "";

    public static List<Person> parseList(JSONArray array) {
        List<Person> list = new ArrayList<Person>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            // Entries that are not objects are skipped, so positions in the list can differ from
            // positions in the array.
            if (o == null) {
                continue;
            }
            Person p = new Person();
            p.id = o.optLong("id");
            p.title = o.optString("title");
            p.coverPic = o.optString("coverPic");
            p.birthPlace = o.optString("birthPlace");
            p.birthDate = o.optString("birthDate");
            p.profession = o.optString("profession");
            p.description = o.optString("description");
            list.add(p);
        }
        return list;
    }

    /** The names joined by spaces; "" for none. */
    public static String joinTitles(List<Person> people) {
        StringBuilder sb = new StringBuilder();
        for (Person p : people) {
            // Null and empty names are skipped, and a space goes only between kept names: "A", "",
            // "B" give "A B".
            if (p.title != null && p.title.length() > 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(p.title);
            }
        }
        return sb.toString();
    }
}
