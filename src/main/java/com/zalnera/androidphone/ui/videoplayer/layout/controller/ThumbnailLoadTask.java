/*
 * Builds a micro video thumbnail off the main thread. Back on the main thread it stores the bitmap
 * in ThumbnailCache and places it in the cover ImageView whose tag equals the loaded path. The
 * path to load comes from the execute argument, not from the constructor's path. When no thumbnail
 * can be made, the loading placeholder drawable is decoded and cached instead.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnera.androidpad.R;

import java.lang.ref.WeakReference;

/**
 * 加载缩略图
 */
class ThumbnailLoadTask extends AsyncTask<String, Integer, ThumbnailResult> {
    private Context context;
    private ViewGroup parent;
    private String path;

    ThumbnailLoadTask(Context context, ViewGroup parent, String path) {
        // Keeps only the application context, which outlives any activity.
        this.context = context.getApplicationContext();
        this.parent = parent;
        this.path = path;
    }

    protected ThumbnailResult loadThumbnail(String... path) {
        final String videoPath = path[0];
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
        if (thumbnail == null) {
            thumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable.cover_bg_loading_small);
        }
        ThumbnailResult result = new ThumbnailResult();
        result.bitmap = thumbnail;
        result.path = videoPath;
        return result;
    }


    @SuppressWarnings("deprecation")
    @Override
    protected ThumbnailResult doInBackground(String... params) {
        return loadThumbnail(params);
    }

    protected void showThumbnail(ThumbnailResult result) {
        if (result != null && result.bitmap != null && parent != null) {
            ThumbnailCache.bitmapCache.put(result.path, new WeakReference<Bitmap>(result.bitmap));
            // The tag lookup finds the cover still showing this path; if the row was rebound to
            // another path, nothing matches and the bitmap is only cached.
            ImageView cover = (ImageView)parent.findViewWithTag(result.path);
            if (cover != null) {
                cover.setImageBitmap(result.bitmap);
            }
        }
    }

    @Override
    protected void onPostExecute(ThumbnailResult result) {
        showThumbnail(result);
    }
}
