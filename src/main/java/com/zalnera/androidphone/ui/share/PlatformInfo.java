/*
 * Per-channel override of share text, title and URL, keyed by channel.
 */
package com.zalnera.androidphone.ui.share;

/**
 * 各个平台的分享内容
 */
public class PlatformInfo {
    public int channel;
    public String shareText;
    public String shareTitle;
    public String shareUrl;
}
