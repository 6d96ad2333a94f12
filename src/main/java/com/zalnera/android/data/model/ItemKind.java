package com.zalnera.android.data.model;

/** What a programme of a channel column opens: its detail, a video, a channel, or a channel that plays at once. */
public enum ItemKind {
    DETAIL, VIDEO, CHANNEL, CHANNEL_PLAY
}
