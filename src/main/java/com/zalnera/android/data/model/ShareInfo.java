package com.zalnera.android.data.model;

/**
 * Two public flags: whether sharing is enabled, and a vip flag.
 */
public class ShareInfo {
    public boolean enabled;
    public boolean vip;

}
