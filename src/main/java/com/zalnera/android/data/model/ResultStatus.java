/*
 * Holds an error code and message as text and prints them as errorCode:a;message:b.
 */
package com.zalnera.android.data.model;

public class ResultStatus {
    /**
     * Both fields start as empty strings, so an untouched result prints errorCode:;message: rather
     * than null.
     */
    private String errorCode = new String();
    private String message = new String();

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String toString() {
        return "errorCode:" + errorCode + ";message:" + message;
    }
}
