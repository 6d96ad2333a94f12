package com.zalnera.android.data.search.model;

/** A suggestion for the words being typed: a name, and the channel it stands for if any. */
public class VideoItem {
    public String name;
    public long channelId;
    /** The kind of channel: 0 film, 1 series, ... as the search service numbers them. */
    public int bkType = -1;
    public int isVirtual;
}
