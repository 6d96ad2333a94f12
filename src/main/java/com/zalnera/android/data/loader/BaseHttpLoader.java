/*
 * Template for one-shot HTTP GET loaders. load requests the subclass URL with the subclass headers
 * and passes any non-empty body to the subclass parse, which is expected to fill result; getResult
 * then returns it. Every exception during fetch or parse is logged and swallowed, so a failed load
 * leaves result unchanged (null if nothing ever set it).
 */
package com.zalnera.android.data.loader;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.Map;

/**
 * base loader
 */
public abstract class BaseHttpLoader<Param, Result> {
    protected Context context;
    protected Param param;
    protected Result result;

    public BaseHttpLoader(Context context, Param param) {
        this.context = context;
        this.param = param;
    }

    public void load() {
        String response = null;
        try {
            response = HttpUtils.httpGet(getUrl(), "", getHeaders()).getData();
            // A null or empty body skips parse entirely, so result keeps its previous value.
            if (!TextUtils.isEmpty(response)) {
                parse(response);
            }
        } catch (Exception e) {
            LogUtils.error("get data error " + e.getMessage());
        }
    }

    protected abstract void parse(String response);

    public Result getResult() {
        return result;
    }

    /**
     * Returns null unless a subclass overrides it to supply request headers.
     */
    protected Map<String, String> getHeaders() {
        return null;
    }

    protected abstract String getUrl();
}
