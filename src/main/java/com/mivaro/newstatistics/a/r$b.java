package com.mivaro.newstatistics.a;

/**
 * Told a request's parsed reply.
 */
public interface r$b {
    void a(Object response);
}
