package com.zalnera.android.data.api.response.model;

/** Whether the user may play the content: errorCode 0 and the right's end, or the refusal's message. */
public class AuthResult {

    private int errorCode = -1;
    private String message;
    private String validDate;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getValidDate() {
        return validDate;
    }

    @Override
    public String toString() {
        return "AuthResult{errorCode=" + errorCode + ", message=" + message + ", validDate=" + validDate + "}";
    }
}
