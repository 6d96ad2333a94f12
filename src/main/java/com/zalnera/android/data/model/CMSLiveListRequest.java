/*
 * Request holding a list type and an optional date, both fixed at construction.
 */
package com.zalnera.android.data.model;

/**
 * CMS 直播列表的请求：列表类型，和要取的日期（可不带）
 */
public class CMSLiveListRequest {
    private String type;
    private String date;

    public CMSLiveListRequest(String type) {
        this(type, null);
    }

    public CMSLiveListRequest(String type, String date) {
        this.type = type;
        this.date = date;
    }

    public String getType() {
        return type;
    }

    /**
     * A missing date reads back as an empty string, so this getter does not return null; getType()
     * has no such guard.
     */
    public String getDate() {
        return date == null ? "" : date;
    }

}
