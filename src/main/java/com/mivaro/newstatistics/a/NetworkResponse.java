package com.mivaro.newstatistics.a;

/**
 * A server's reply to a request: a is the HTTP status code.
 */
public class NetworkResponse {
    public final int a;
    public final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.a = statusCode;
        this.data = data;
    }
}
