/*
 * Records one playback entry: the channel and video, the position and duration, a tag, an index
 * and enabled and favorite flags. The constructors differ in how much they fill, and getChannel
 * and getChannelInfo return the same channel reference.
 */
package com.zalnera.android.data.model;

public class PlaybackItem {
    public ChannelInfo channel;
    public Video video;

    // Playback
    public long position;
    public long duration;
    public String tag;
    public int index;

    // Flags
    public boolean enabled = true;
    public boolean favorite;

    /**
     * Creates an empty ChannelInfo and Video so a default item's getters return objects rather
     * than null; duration stays 0 and favorite false.
     */
    public PlaybackItem() {
        this.channel = new ChannelInfo();
        this.video = new Video();
        this.position = 0;
        this.tag = null;
        this.index = 0;
    }

    /**
     * Leaves duration at 0, unlike the seven-argument form below.
     */
    public PlaybackItem(ChannelInfo channel, Video video, long position, String tag, int index, boolean isFavorite) {
        this.channel = channel;
        this.video = video;
        this.position = position;
        this.tag = tag;
        this.index = index;
        this.favorite = isFavorite;
    }

    public PlaybackItem(ChannelInfo channel, Video video, long position, String tag, int index, boolean isFavorite, long duration) {
        this.channel = channel;
        this.video = video;
        this.position = position;
        this.tag = tag;
        this.index = index;
        this.favorite = isFavorite;
        this.duration = duration;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTag(String type) {
        this.tag = type;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public ChannelInfo getChannel() {
        return this.channel;
    }

    /** The channel, as the history and player screens name it. */
    public ChannelInfo getChannelInfo() {
        return this.channel;
    }

    public Video getVideo() {
        return this.video;
    }

    public long getPosition() {
        return this.position;
    }
}
