package com.zalnera.androidphone.update;

import java.util.ArrayList;

/**
 * One entry of the update server's answer: the versions it applies to, the version it brings,
 * where to fetch it, and how hard to push it (model 1 prompt, 2 silent, 3 forced).
 */
public class UpdateInfo {
    public int minVersionCode;
    public int maxVersionCode;
    public int distVersionCode;
    public String distVersionName;
    public String url;
    public String description;
    public int model;
    /** Release channels that always get this update; null when none are named. */
    public ArrayList<String> whiteChannels;
    /** Release channels that never get it; null when none are named. */
    public ArrayList<String> blackChannels;

    @Override
    public String toString() {
        return "UpdateInfo{" + minVersionCode + "-" + maxVersionCode + " -> " + distVersionCode + " ("
                + distVersionName + "), model=" + model + ", url=" + url + ", white=" + whiteChannels
                + ", black=" + blackChannels + "}";
    }
}
