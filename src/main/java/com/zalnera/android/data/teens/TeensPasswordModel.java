package com.zalnera.android.data.teens;

/** The reply to setting, changing or leaving the teens password: code, message and whether it took. */
public class TeensPasswordModel {

    private String code;
    private String message;
    private boolean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean getData() {
        return data;
    }
}
