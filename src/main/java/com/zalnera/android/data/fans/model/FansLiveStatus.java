package com.zalnera.android.data.fans.model;

/** Where a live show stands against the clock. */
public class FansLiveStatus {

    public enum LiveStatus {
        STATUS_BEFORE, STATUS_PLAYING, STATUS_AFTER
    }

    private FansLiveStatus() {
    }
}
