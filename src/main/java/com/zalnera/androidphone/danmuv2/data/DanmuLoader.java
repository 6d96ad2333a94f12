package com.zalnera.androidphone.danmuv2.data;

/**
 * The loading of a video's stored comments for the player. No danmu service is reachable from
 * this build, so there is nothing to fetch; release ends the loader for the closed player.
 */
public class DanmuLoader {

    private volatile boolean released = false;

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
