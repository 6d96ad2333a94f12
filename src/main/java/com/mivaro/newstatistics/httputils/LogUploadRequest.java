package com.mivaro.newstatistics.httputils;

import com.mivaro.newstatistics.a.a.m;
import com.mivaro.newstatistics.a.r$a;
import com.mivaro.newstatistics.a.r$b;

import java.util.Map;

/**
 * Request whose a() returns the params map given at construction; owner is stored but not read
 * here.
 */
final class LogUploadRequest extends m {
    final Map params;
    final RequestService owner;

    LogUploadRequest(RequestService owner, String url, r$b listener, r$a errorListener, Map
            params) {
        super(url, listener, errorListener);
        this.owner = owner;
        this.params = params;
    }

    @Override
    protected final Map a() {
        return this.params;
    }
}
