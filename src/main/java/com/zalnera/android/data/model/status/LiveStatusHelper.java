package com.zalnera.android.data.model.status;

public class LiveStatusHelper {
    public String DateUtils;
    public String ParseUtil;
    public static int state;

}
