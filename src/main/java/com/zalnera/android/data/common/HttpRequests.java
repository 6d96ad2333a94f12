package com.zalnera.android.data.common;

import android.content.Context;

import com.zalnera.android.network.UnicomHttpUtil;

import org.apache.http.client.methods.HttpGet;

/** Builds the GET of a URL, through the unicom address when the user's package asks for it. */
public class HttpRequests {

    private HttpRequests() {
    }

    public static HttpGet createGet(String url, Context context) {
        return UnicomHttpUtil.getHttpGet(url, context);
    }
}
