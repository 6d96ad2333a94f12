/*
 * Shared request skeleton for the comments v3 handlers. Subclasses put a URL template into url,
 * then doGet or doPost runs buildUrl, the prepareBody and prepareHeaders hooks and the HTTP call,
 * in that order, so overrides can fill the protected url, body and headers fields first.
 * parseResult gives each response parser the common err and msg fields.
 */
package com.zalnera.android.data.commentsv3.handler;

import android.content.Context;

import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class BaseCommentsHandler {
    protected Context context;
    protected String url;
    protected HttpEntity body;
    protected Map<String, String> headers;

    /**
     * Returns the URL unchanged here; subclasses fill their placeholders, and buildUrl calls this
     * before any query text is added.
     */
    protected String signUrl(String origin) {
        return origin;
    }

    /**
     * Returns false and leaves bm untouched for null or non-JSON data; a missing err becomes 0 and
     * a missing msg an empty string.
     */
    public boolean parseResult(BaseCommentsModel bm, String data) {
        boolean result = false;

        if (data != null) {
            try {
                JSONObject json = new JSONObject(data);

                bm.setErrorCode(json.optInt("err"));
                bm.setMessage(json.optString("msg"));

                result = true;
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }

        return result;
    }

    protected void prepareBody() {
    }

    protected void prepareHeaders() {
    }

    protected void buildUrl() {
        url = signUrl(url);

        // The bip parameters start with a separator that is replaced by "?"
        StringBuilder sb = new StringBuilder(DataCommon.addBipParam(context));
        sb.deleteCharAt(0);
        url = url + "?" + sb.toString();
    }

    /**
     * Final, so every subclass keeps the hook order: URL first, then body, then headers.
     */
    protected final BaseLocalModel doPost() {
        buildUrl();
        prepareBody();
        prepareHeaders();
        return HttpUtils.httpPost(url, body, 30000, null, true, headers, null, true);
    }

    protected final BaseLocalModel doGet() {
        buildUrl();
        prepareHeaders();
        return HttpUtils.httpGet(url, "", headers);
    }
}
