package com.mivaro.newstatistics.a;

/**
 * A server's reply to a request: statusCode is the HTTP status code.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
