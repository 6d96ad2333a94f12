package com.zalnera.androidphone.utils;

import android.content.Context;

/**
 * Turns the picture addresses the servers send into addresses an image loader can fetch: one
 * without a scheme ("//host/a.jpg" or "host/a.jpg") gets "http:". Null and empty stay as they
 * are. The screens call it under several names.
 */
public class ImageUrlHelper {
    final Context context;

    public ImageUrlHelper(Context context) {
        this.context = context;
    }

    public String getImageUrl(String url) {
        return UrlParamUtils.formatUrl(url);
    }

    public String getThumbnailUrl(String url) {
        return getImageUrl(url);
    }

    public String getPosterUrl(String url) {
        return getImageUrl(url);
    }

    public String buildUrl(String url) {
        return getImageUrl(url);
    }

    public String buildImageUrl(String url) {
        return getImageUrl(url);
    }

    public String build(String url) {
        return getImageUrl(url);
    }

    public String convert(String url) {
        return getImageUrl(url);
    }

    public String convertUrl(String url) {
        return getImageUrl(url);
    }

    public String resolveUrl(String url) {
        return getImageUrl(url);
    }
}
