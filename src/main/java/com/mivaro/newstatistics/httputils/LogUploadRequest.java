package com.mivaro.newstatistics.httputils;

import com.mivaro.newstatistics.a.a.StringRequest;
import com.mivaro.newstatistics.a.ErrorListener;
import com.mivaro.newstatistics.a.ResponseListener;

import java.util.Map;

/**
 * Request whose getParams() returns the params map given at construction; owner is stored but not read
 * here.
 */
final class LogUploadRequest extends StringRequest {
    final Map params;
    final RequestService owner;

    LogUploadRequest(RequestService owner, String url, ResponseListener listener, ErrorListener errorListener, Map
            params) {
        super(url, listener, errorListener);
        this.owner = owner;
        this.params = params;
    }

    @Override
    protected final Map getParams() {
        return this.params;
    }
}
