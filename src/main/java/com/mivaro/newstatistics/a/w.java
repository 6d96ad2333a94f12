package com.mivaro.newstatistics.a;

/**
 * A failed request: a, when the server answered, is its reply (with the status code).
 */
public class w extends Exception {
    private static final long serialVersionUID = 1L;

    public final NetworkResponse a;

    public w(NetworkResponse response) {
        super("HTTP " + response.a);
        this.a = response;
    }

    public w(Throwable cause) {
        super(cause);
        this.a = null;
    }
}
