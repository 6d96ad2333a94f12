package com.zalnera.android.data.model;

public class DownloadInfo {
    public String LogUtils;
    public String ParseUtil;
    public int videoCount;

}
