package com.zalnera.android.data.user;

/** The sports membership: vipStatus 1 when valid. */
public class SportVipInfo {
    public int vipStatus;
    public boolean sportVip;
    public String validDate;
}
