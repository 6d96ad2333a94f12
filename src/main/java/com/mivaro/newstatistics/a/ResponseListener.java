package com.mivaro.newstatistics.a;

/**
 * Told a request's parsed reply.
 */
public interface ResponseListener {
    void onResponse(Object response);
}
