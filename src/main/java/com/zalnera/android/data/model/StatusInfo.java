/*
 * Holds a numeric status code and a message, both public and settable.
 */
package com.zalnera.android.data.model;

public class StatusInfo {
    public int code;
    public String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
