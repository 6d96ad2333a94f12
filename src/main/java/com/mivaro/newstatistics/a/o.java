package com.mivaro.newstatistics.a;

import java.util.Map;

/**
 * One HTTP request of the statistics SDK's request queue (q): its URL, the form parameters it
 * posts (a(); none means a GET), how its reply body is read (parse), and the listeners told of
 * the result.
 */
public abstract class o {
    final String url;
    private final r$b listener;
    private final r$a errorListener;
    boolean useCaches = true;

    protected o(String url, r$b listener, r$a errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** The reply must not come from an HTTP cache. */
    public o n() {
        useCaches = false;
        return this;
    }

    /** Form parameters to post, or null for a GET. */
    protected Map a() {
        return null;
    }

    /** Reads a successful reply's body. */
    protected abstract Object parse(byte[] body, String charset) throws Exception;

    final void deliver(Object response) {
        if (listener != null) {
            listener.a(response);
        }
    }

    final void deliverError(w error) {
        if (errorListener != null) {
            errorListener.a(error);
        }
    }
}
