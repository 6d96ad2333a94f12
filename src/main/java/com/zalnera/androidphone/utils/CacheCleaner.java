package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.util.LogUtils;

import java.io.File;

/**
 * Clears what playback left in the app's cache folder: the P2P engine is started with that
 * folder as its cache path (P2PEngine.launch) and keeps its pieces there as plain files; the
 * folders under it (the image caches) are left alone.
 */
public class CacheCleaner {

    /** Removes the files directly in the cache folder; gives how many went. */
    public static int clean(Context context) {
        if (context == null || context.getCacheDir() == null) {
            return 0;
        }
        File[] files = context.getCacheDir().listFiles();
        if (files == null) {
            return 0;
        }
        int removed = 0;
        for (File file : files) {
            if (file.isFile()) {
                if (file.delete()) {
                    removed++;
                } else {
                    LogUtils.error("play cache: could not remove " + file.getName());
                }
            }
        }
        return removed;
    }
}
