package com.zalnera.android.data;

/** The release channel the app was built for, set at start. */
public class DataConfig {

    private static String channel = "";

    private DataConfig() {
    }

    public static synchronized void setChannel(String value) {
        channel = value == null ? "" : value;
    }

    public static synchronized String getChannel() {
        return channel;
    }
}
