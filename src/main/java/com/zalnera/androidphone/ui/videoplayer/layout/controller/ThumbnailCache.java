package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Thumbnails of local videos by file path, filled by ThumbnailLoadTask and read by the local play
 * list. The bitmaps are held weakly, so memory pressure can drop them.
 */
final class ThumbnailCache {

    static final Map<String, WeakReference<Bitmap>> bitmapCache =
            Collections.synchronizedMap(new HashMap<String, WeakReference<Bitmap>>());

    private ThumbnailCache() {
    }
}
