/*
 * Sets a loaded image as the background of a web custom button's content view once the image
 * loader finishes; a null bitmap leaves the current background unchanged.
 */
package com.zalnera.androidphone.ui.category;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 异步下载按钮图片
 */
class ButtonBackgroundLoadListener extends SimpleImageLoadingListener {

    final WebCustomButton button;

    ButtonBackgroundLoadListener(WebCustomButton customButton) {
        button = customButton;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // The button's resources are passed so the drawable is scaled for the screen density.
            button.contentView.setBackgroundDrawable(new BitmapDrawable(button.getResources(), loadedImage));
        }
    }
}
