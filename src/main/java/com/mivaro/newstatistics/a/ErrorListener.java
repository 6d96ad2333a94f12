package com.mivaro.newstatistics.a;

/**
 * Told when a request fails.
 */
public interface ErrorListener {
    void onErrorResponse(RequestError error);
}
