/*
 * Pairs a video with its thumbnail as raw image bytes.
 */
package com.zalnera.android.data.model;

public class WidgetItem {
    public byte[] thumbnail;
    public VideoInfo video;

}
