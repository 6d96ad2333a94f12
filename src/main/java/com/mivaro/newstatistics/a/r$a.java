package com.mivaro.newstatistics.a;

/**
 * Told when a request fails.
 */
public interface r$a {
    void a(w error);
}
