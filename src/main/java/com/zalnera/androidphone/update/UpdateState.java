package com.zalnera.androidphone.update;

/**
 * The state of a forced update's download, shared by UpdateDownloadRunnable (which writes it)
 * and the screens that show it.
 */
public class UpdateState {
    /** True while the forced update downloads; the start screen then shows its progress. */
    public static volatile boolean upgrading;
    /** Percent of the download done, 0 to 100. */
    public static volatile int progress;
    /** True when the last download failed. */
    public static volatile boolean failed;
}
