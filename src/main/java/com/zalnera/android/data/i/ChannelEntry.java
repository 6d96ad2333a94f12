package com.zalnera.android.data.i;

/** An episode as listed in a channel's entries; see VideoSubset. */
public class ChannelEntry extends VideoSubset {
    private static final long serialVersionUID = 1L;
}
