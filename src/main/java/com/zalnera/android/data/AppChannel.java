package com.zalnera.android.data;

/** The release channel; see DataConfig. */
public class AppChannel {

    private AppChannel() {
    }

    public static String getChannel() {
        return DataConfig.getChannel();
    }
}
