package com.zalnera.android.data.update;

/** The update offered to the user: code ("0" an update is there), message, address and version. */
public class UpdateResult {
    public String code;
    public String message;
    public String url;
    public String version;
}
