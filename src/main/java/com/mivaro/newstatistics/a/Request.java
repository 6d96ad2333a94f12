package com.mivaro.newstatistics.a;

import java.util.Map;

/**
 * One HTTP request of the statistics SDK's request queue (RequestQueue): its URL, the form parameters it
 * posts (getParams(); none means a GET), how its reply body is read (parse), and the listeners told of
 * the result.
 */
public abstract class Request {
    final String url;
    private final ResponseListener listener;
    private final ErrorListener errorListener;
    boolean useCaches = true;

    protected Request(String url, ResponseListener listener, ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** The reply must not come from an HTTP cache. */
    public Request noCache() {
        useCaches = false;
        return this;
    }

    /** Form parameters to post, or null for a GET. */
    protected Map getParams() {
        return null;
    }

    /** Reads a successful reply's body. */
    protected abstract Object parse(byte[] body, String charset) throws Exception;

    final void deliver(Object response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    final void deliverError(RequestError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
