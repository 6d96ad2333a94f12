package com.zalnera.androidphone.danmu;

/**
 * The bullet comments (danmu) of the player: whether they are shown.
 */
public class DanmuAPI {

    /** ON and OFF: the user's choice for a video that has danmu; DISABLE: the video has none. */
    public enum DanmuSwitch {
        ON, OFF, DISABLE
    }
}
