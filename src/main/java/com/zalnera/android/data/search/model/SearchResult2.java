/*
 * Turns one search response JSON object into a result whose lists mostly come from the nested
 * VideoResult, grouped by numeric scope type. getSearchVideos reads scope 0, getCoverVideos scope
 * 1, getRecommendVideos scope 2, getHotVideos scope 3, and the two filtered getters scope 7. The
 * video getters return null when the video part is missing. Parse with fromJson, then read through
 * the getters. merge and replaceVideos fold a later page into an earlier result in place, so lists
 * already handed out by the getters can change afterwards.
 */
package com.zalnera.android.data.search.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResult2 {
    public List<String> suggestWords;
    public List<String> keywords;
    public SearchResult peopleResult;
    public VideoResult videoResult;
    public List<HitField> hitFields;
    public Map<Integer, List<FilterItem>> filterItems;
    public boolean ffMode;
    /** The search's own videos (scope 0) with the total the server reports for them. */
    public ScopedVideos searchVideos;
    public static String context;

    /**
     * Treats a missing list as empty, so the counters below never throw on a null group.
     */
    private int sizeOf(List<SearchVideo> sizeable) {
        int size = 0;
        if (sizeable != null) {
            size = sizeable.size();
        }
        return size;
    }

    /**
     * Returns null for a null object. Otherwise each missing key leaves its field null, except
     * ffMode, which falls back to false and is read from the key "isFFMode".
     */
    public static SearchResult2 fromJson(JSONObject jsonObject) {

        SearchResult2 searchResult = null;
        if (jsonObject != null) {
            searchResult = new SearchResult2();
            searchResult.suggestWords = parseStrings(jsonObject.optJSONArray("suggestWords"));
            searchResult.keywords = parseStrings(jsonObject.optJSONArray("keywords"));
            searchResult.peopleResult = SearchResult.parse(jsonObject.optJSONObject("peopleResult"));
            searchResult.videoResult = VideoResult.fromJson(jsonObject.optJSONObject("videoResult"));
            if (searchResult.videoResult != null) {
                // Only the scope-0 group is kept, and only when a video part exists. searchVideos
                // is the same object the VideoResult holds in its list, so changes through either
                // one show in both.
                searchResult.searchVideos = searchResult.videoResult.findScopedVideos(0);
            }
            searchResult.hitFields = HitField.parseList(jsonObject.optJSONArray("hitFields"));
            searchResult.filterItems = FilterItem.parseGroups(jsonObject.optJSONArray("filterItems"));
            searchResult.ffMode = jsonObject.optBoolean("isFFMode", false);
            // context is static, so every parse overwrites the one value shared by all results.
            // org.json's optString gives an empty string, not null, when the key is absent.
            context = jsonObject.optString("context");
        }
        return searchResult;
    }

    /**
     * A null array gives null rather than an empty list, so callers can tell absent from empty.
     * Each element is read with optString, so a non-string element becomes its text form.
     */
    private static List<String> parseStrings(JSONArray jsonArray) {
        List<String> strings = null;
        if (jsonArray != null) {
            strings = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                strings.add(jsonArray.optString(i));
            }
        }
        return strings;
    }

    /**
     * Passes the navigation list to Category2.sort on every call and then returns that same stored
     * list, not a copy.
     */
    public List<Category2> getNavigations() {
        if (videoResult != null) {
            Category2.sort(videoResult.navigation);
        }
        return videoResult != null ? videoResult.navigation : null;
    }

    /**
     * Appends the other result's scope-0 and scope-1 videos onto this result's stored lists in
     * place. For example, a next page of 20 added to a first page of 20 leaves 40. A list missing
     * on either side is skipped. The argument must not be null.
     */
    public void merge(SearchResult2 result) {
        if (result.getSearchVideos() != null && getSearchVideos() != null) {
            getSearchVideos().addAll(result.getSearchVideos());
        }
        if (result.getCoverVideos() != null && getCoverVideos() != null) {
            getCoverVideos().addAll(result.getCoverVideos());
        }
    }

    public List<Category2> getTopNavigations() {
        return videoResult != null ? videoResult.getTopNavigations() : null;
    }

    /**
     * Swaps this result's scope-1 group for the other result's scope-1 group. Nothing changes when
     * either side has no video part, and setScopedVideos ignores a null group.
     */
    public void replaceVideos(SearchResult2 result) {
        if (videoResult != null && result != null && result.videoResult != null) {
            videoResult.setScopedVideos(result.videoResult.findScopedVideos(1));
        }
    }

    public List<Category2> getSideNavigations() {
        return videoResult != null ? videoResult.getSideNavigations() : null;
    }

    public Person getPeopleInfo() {
        return peopleResult != null ? peopleResult.person : null;
    }

    public List<SearchVideo> getPeopleVideos() {
        return peopleResult != null ? peopleResult.getVideos() : null;
    }

    public List<SearchVideo> getPeopleHighlights() {
        return peopleResult != null ? peopleResult.videos : null;
    }

    public List<SearchVideo> getRecommendVideos() {
        return videoResult != null ? videoResult.getPrimaryVideos() : null;
    }

    public List<SearchVideo> getHotVideos() {
        return videoResult != null ? videoResult.getSecondaryVideos() : null;
    }

    public List<SearchVideo> getSearchVideos() {
        return videoResult != null ? videoResult.getLatestVideos() : null;
    }

    /**
     * Returns the scope-7 videos whose type is 1, 2 or 3.
     */
    public List<SearchVideo> getFilteredVideos() {
        return videoResult != null ? videoResult.getSpecialVideos() : null;
    }

    /**
     * Returns only the scope-7 videos of type 3, a subset of what getFilteredVideos returns.
     */
    public List<SearchVideo> getSpecialVideos() {
        return videoResult != null ? videoResult.getFilterVideos() : null;
    }

    public List<SearchVideo> getCoverVideos() {
        return videoResult != null ? videoResult.getCoverVideos() : null;
    }

    /**
     * Returns the scope-1 group object itself, so the caller gets its scopeType and navigation as
     * well as its videos.
     */
    public ScopedVideos getScopedVideos() {
        return videoResult != null ? videoResult.findScopedVideos(1) : null;
    }

    /** How many videos of the scope-1 group are loaded (0 without it). */
    public int getScopedCount() {
        ScopedVideos scoped = getScopedVideos();
        return sizeOf(scoped != null ? scoped.videos : null);
    }

    /**
     * Sums six lists, counting each missing one as 0. The scope-7 lists are left out, while people
     * highlights and people videos are counted separately.
     */
    public int countVideos() {
        int count = 0;
        count += sizeOf(getPeopleHighlights());
        count += sizeOf(getPeopleVideos());
        count += sizeOf(getRecommendVideos());
        count += sizeOf(getHotVideos());
        count += sizeOf(getSearchVideos());
        count += sizeOf(getCoverVideos());
        return count;
    }

    public int countPeopleVideos() {
        return sizeOf(getPeopleVideos());
    }

    public int countSearchVideos() {
        return sizeOf(getSearchVideos());
    }

    public int countCoverVideos() {
        return sizeOf(getCoverVideos());
    }
}
