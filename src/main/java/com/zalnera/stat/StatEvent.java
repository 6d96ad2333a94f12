/*
 * Base for report events: it holds the page id, the URL and an optional map of extra params.
 * Subclasses supply the data type and the main parameter map. Through the self-referencing type
 * parameter, the chainable setters return the concrete subclass.
 */
package com.zalnera.stat;

import android.text.TextUtils;

import com.mivaro.newstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报事件基类
 */

public abstract class StatEvent<Self extends StatEvent<Self>> {

    protected String pageId;
    protected Map<String, String> params;
    protected String url;

    public StatEvent() {
    }
    public StatEvent(String pageId, String url) {
        this.pageId = pageId;
        this.url = url;
    }

    /**
     * The cast to Self is unchecked; it holds only when a subclass passes its own type, as
     * ClickEvent<ClickEvent> does.
     */
    public Self setPageId(String pageId) {
        this.pageId = pageId;
        return (Self) this;
    }

    public String getPageId() {
        return pageId;
    }

    public Self setUrl(String url) {
        this.url = url;
        return (Self) this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null or empty values are ignored and the map is created lazily, so getParams stays null
     * until the first non-empty put; report uses that null to pick the send path.
     */
    public Self putParam(String key, String value) {
        if(!TextUtils.isEmpty(value)) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
        }
        return (Self) this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * 上报数据接口名
     */
    public abstract StatisticConstant.DataType getDataType();

    /**
     * Returning null tells StatReporter.report to skip the event entirely.
     */
    public abstract Map<String, String> toParams();

}
