/*
 * Flat public-field record of one synced item: the user, the video and episode vids, the playback
 * position and duration, its sync key and a deleted marker.
 */
package com.zalnera.android.data.model;

public class SyncRecord {
    public String category;
    public int deleted;
    public long duration;
    public String episodeVid;
    public int flags;
    public String group;
    public String imageUrl;
    public String name;
    public long position;
    public String source;
    public int status;
    public String subType;
    public String syncKey;
    public String title;
    public String type;
    public String username;
    public String uuid;
    public String vid;

}
