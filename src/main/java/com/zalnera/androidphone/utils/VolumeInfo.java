/*
 * Holds one storage volume's path and whether it is removable.
 */
package com.zalnera.androidphone.utils;

public class VolumeInfo {
    public String path;
    public boolean removable;

    public VolumeInfo(String path, boolean removable) {
        this.path = path;
        this.removable = removable;
    }
}
