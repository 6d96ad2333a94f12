package com.zalnera.androidphone.utils;

import android.text.TextUtils;

/**
 * Reads the parts of the app's page links ("pptv://page/cate/live?type=1&id=3"): the query
 * values, and the location (the link without its query) that names a channel or page.
 */
public class UrlParamUtils {

    /**
     * The value of name in the query of url: the part after "?", or the whole text when it has
     * no "?" but holds "key=value" pairs. Null when url or the name is not there.
     */
    public static String getParam(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        String query;
        int q = url.indexOf('?');
        if (q >= 0) {
            query = url.substring(q + 1);
        } else if (url.indexOf('=') >= 0 && url.indexOf("://") < 0) {
            query = url;
        } else {
            return null;
        }
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            if (name.equals(key)) {
                return eq >= 0 ? pair.substring(eq + 1) : "";
            }
        }
        return null;
    }

    /** getParam under the name the template loaders use. */
    public static String getUrlParam(String url, String name) {
        return getParam(url, name);
    }

    /** getParam under the name the search footer uses. */
    public static String getParamValue(String url, String name) {
        return getParam(url, name);
    }

    /** getParam for a query string of extras ("?activity=sports&csid=1"). */
    public static String getQueryValue(String query, String name) {
        return getParam(query, name);
    }

    /**
     * The link without its query and without a closing "/": "pptv://page/cate/live?type=1"
     * gives "pptv://page/cate/live". Null for a null link.
     */
    public static String getLocation(String link) {
        if (link == null) {
            return null;
        }
        String location = link.trim();
        int q = location.indexOf('?');
        if (q >= 0) {
            location = location.substring(0, q);
        }
        while (location.endsWith("/") && !location.endsWith("://")) {
            location = location.substring(0, location.length() - 1);
        }
        return location;
    }

    /** The location of a location extra, which may carry a query ("...?id=3"). */
    public static String parseLocation(String location) {
        return getLocation(location);
    }

    /** The key the channel order is saved under: the link's location. */
    public static String getLinkKey(String link) {
        String location = getLocation(link);
        return location == null ? "" : location;
    }

    /**
     * The key a channel's title is kept under: its location, with the id of the channel when the
     * location names one ("pptv://page/cate/live?id=3" gives "pptv://page/cate/live/3").
     */
    public static String getChannelKey(String location) {
        String key = getLocation(location);
        String id = getParam(location, "id");
        return TextUtils.isEmpty(id) || key == null ? key : key + "/" + id;
    }

    /**
     * The name a category's skin files carry: the last part of its location
     * ("pptv://page/cate/movie" gives "movie"), or "" when there is none.
     */
    public static String getSkinName(String link) {
        String location = getLocation(link);
        if (TextUtils.isEmpty(location)) {
            return "";
        }
        int slash = location.lastIndexOf('/');
        return slash >= 0 ? location.substring(slash + 1) : location;
    }

    /** A page link in the form links are compared in: its location. */
    public static String buildUrl(String link) {
        return getLocation(link);
    }

    /**
     * A web address to share: trimmed, with "http://" put before one that has no scheme.
     * Null and empty stay as they are.
     */
    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String u = url.trim();
        if (u.startsWith("//")) {
            return "http:" + u;
        }
        return u.indexOf("://") < 0 ? "http://" + u : u;
    }

    /** formatUrl under the name the ad web view uses. */
    public static String normalize(String url) {
        return formatUrl(url);
    }

    /** formatUrl under the name the web share button uses. */
    public static String appendParams(String url) {
        return formatUrl(url);
    }
}
