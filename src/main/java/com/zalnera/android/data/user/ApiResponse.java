package com.zalnera.android.data.user;

/**
 * The head of a passport reply: errorCode ("0" ok) and message; code is the status of the upload
 * replies, which name it so.
 */
public class ApiResponse {
    public String errorCode;
    public String message;
    public String code;
}
