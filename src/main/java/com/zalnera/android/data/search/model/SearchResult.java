package com.zalnera.android.data.search.model;

import org.json.JSONObject;

import java.util.List;

/** The search result for a person: the person and the videos with them. */
public class SearchResult {
    public Person person;
    public List<SearchVideo> videos;

    public List<SearchVideo> getVideos() {
        return videos;
    }

    /** null for a null object. */
    public static SearchResult parse(JSONObject o) {
        if (o == null) {
            return null;
        }
        SearchResult r = new SearchResult();
        JSONObject p = o.optJSONObject("person");
        if (p != null) {
            List<Person> one = Person.parseList(new org.json.JSONArray().put(p));
            r.person = one.isEmpty() ? null : one.get(0);
        }
        r.videos = SearchVideo.listFromJson(o.optJSONArray("videos"));
        return r;
    }
}
