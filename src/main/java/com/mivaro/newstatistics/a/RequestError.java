package com.mivaro.newstatistics.a;

/**
 * A failed request: response, when the server answered, is its reply (with the status code).
 */
public class RequestError extends Exception {
    private static final long serialVersionUID = 1L;

    public final NetworkResponse response;

    public RequestError(NetworkResponse response) {
        super("HTTP " + response.statusCode);
        this.response = response;
    }

    public RequestError(Throwable cause) {
        super(cause);
        this.response = null;
    }
}
