/*
 * Continues a GIF download started by SmartImageView. When the loader finishes, it reads the
 * cached file into the view as a GIF and tells the view's completion listener of success or
 * failure.
 */
package com.zalnera.androidphone.gif;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;

import java.io.File;
import java.io.FileInputStream;

class GifLoadingListener implements ImageLoadingListener {
    final SmartImageView imageView;

    GifLoadingListener(SmartImageView view) {
        this.imageView = view;
    }

    @Override
    public void onLoadingCancelled(String url, View view) {
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        try {
            // Passes when the view's url is null or matches this download, so a result for an
            // older url is dropped.
            if (imageView.imageUrl == null || imageView.imageUrl.equals(url)) {
                File localImageFile = AsyncImageView.getLocalBitmapFile(imageView.context, url);
                imageView.setGifImageType(SmartImageView.GifImageType.COVER);
                imageView.setGifImage(new FileInputStream(localImageFile));
                if (imageView.loadingCompleteListener != null) {
                    imageView.loadingCompleteListener.onResult(true, view);
                }
            }
        } catch (Exception e) {
            // Errors opening the cached file are logged, and no result is sent.
            LogUtils.error("xiaoming --> " + e);
        }
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
        if (imageView.loadingCompleteListener != null) {
            imageView.loadingCompleteListener.onResult(false, view);
        }
    }

    @Override
    public void onLoadingStarted(String url, View view) {
    }
}
