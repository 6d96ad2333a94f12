package com.zalnera.android.data.model;

public class PlayKind {
    public static String EXTERNAL;
    public static String INTERNAL;

}
