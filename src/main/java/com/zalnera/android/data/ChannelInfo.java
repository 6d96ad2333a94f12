package com.zalnera.android.data;

/** The release channel as the pad start screen names it; see DataConfig. */
public class ChannelInfo {

    private ChannelInfo() {
    }

    public static String getChannelId() {
        return DataConfig.getChannel();
    }
}
