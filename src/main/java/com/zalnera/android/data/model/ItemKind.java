package com.zalnera.android.data.model;

public class ItemKind {
    public static String CHANNEL_PLAY;
    public static String CHANNEL;
    public static String DETAIL;
    public static String VIDEO;

}
