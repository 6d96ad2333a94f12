package com.zalnera.android.data.model;

import org.apache.http.Header;

/**
 * What an HTTP request gave back: the body, the HTTP status (0 when no reply came),
 * the kind of exception met on the way (-1 when none), the reply's headers and how long
 * a cached copy stays good.
 */
public class BaseLocalModel {
    private String data;
    private int errorCode;
    private int expType = -1;
    private Header[] headers;
    private long expire;

    public BaseLocalModel() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getExpType() {
        return expType;
    }

    public void setExpType(int expType) {
        this.expType = expType;
    }

    public Header[] getHeaders() {
        return headers;
    }

    public void setHeaders(Header[] headers) {
        this.headers = headers;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

}
