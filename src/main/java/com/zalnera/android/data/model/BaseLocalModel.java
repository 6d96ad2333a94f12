package com.zalnera.android.data.model;

import org.apache.http.Header;

public class BaseLocalModel {
    private String data;
    private int errorCode;
    private int expType;
    private Header[] headers;
    private long expire;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getExpType() {
        return expType;
    }

    public Header[] getHeaders() {
        return headers;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

}
