/*
 * Holds a reply's error code and message, both strings, read-only here.
 */
package com.zalnera.android.data.model;

public class ApiResponse {
    private String errorCode;
    private String message;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

}
