package com.zalnera.android.data.update;

/** The update check's answer: code ("0" an update is there), message, address and version. */
public class UpdateInfo {
    public String code;
    public String message;
    public String url;
    public String version;
}
