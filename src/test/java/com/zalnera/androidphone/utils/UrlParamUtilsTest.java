/*
 * Checks how UrlParamUtils reads page links and bare query strings. Parts that are absent give
 * null, or an empty string for an empty link, and never an exception.
 */
package com.zalnera.androidphone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlParamUtilsTest {

    @Test
    public void readsThePartsOfAPageLink() {
        // The link has a trailing slash before the query, an empty kw value and a fragment, so
        // each of these edges is exercised.
        String link = "pptv://page/cate/live/?type=3&id=12&kw=&title=Sports#top";
        assertEquals("3", UrlParamUtils.getParam(link, "type"));
        assertEquals("", UrlParamUtils.getParam(link, "kw"));
        // The value stops before "#top", so the fragment is cut off before parameters are read.
        assertEquals("Sports", UrlParamUtils.getParam(link, "title"));
        // The location drops the query, the fragment and the trailing slash.
        assertEquals("pptv://page/cate/live", UrlParamUtils.getLocation(link));
        assertEquals("live", UrlParamUtils.getSkinName(link));
        // The channel key is the location joined to the id parameter with a slash: ".../live" plus
        // "12".
        assertEquals("pptv://page/cate/live/12", UrlParamUtils.getChannelKey(link));
        // a login reply is a bare query string
        assertEquals("ok", UrlParamUtils.getParam("errorCode=0&msg=ok", "msg"));
    }

    @Test
    public void missingPartsGiveNull() {
        // A link with no query gives null. "typ" does not match "type", so names are compared
        // whole, not by prefix.
        assertNull(UrlParamUtils.getParam("pptv://page/home", "type"));
        assertNull(UrlParamUtils.getParam("pptv://page/cate?type=1", "typ"));
        assertNull(UrlParamUtils.getParam(null, "type"));
        assertNull(UrlParamUtils.getLocation(null));
        assertEquals("", UrlParamUtils.getSkinName(""));
        assertEquals("http://a.example/x", UrlParamUtils.formatUrl(" a.example/x "));
        assertEquals("http://a.example/x", UrlParamUtils.formatUrl("//a.example/x"));
    }
}
