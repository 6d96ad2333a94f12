/*
 * Image-loading callback that resizes the target view to the loaded bitmap's shape before showing
 * it. Only successful loads are handled. A null bitmap, or one with a zero width or height, is
 * ignored, which also keeps the width calculation from dividing by zero.
 */
package com.zalnera.androidphone.layout.template.views;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnera.android.util.imageloader.AsyncImageView;

class RecommendMsgImageListener extends SimpleImageLoadingListener {
    final RecommendMsgTemplate template;
    final AsyncImageView imageView;
    RecommendMsgImageListener(RecommendMsgTemplate template, AsyncImageView imageView) {
        this.template = template;
        this.imageView = imageView;
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && loadedImage.getWidth() != 0 && loadedImage.getHeight() != 0) {
            // keep the fixed height and scale the width to the bitmap's aspect ratio
            imageView.getLayoutParams().height = RecommendMsgTemplate.itemHeight;
            // This is integer math. For example, a 400x300 bitmap with itemHeight 150 gives
            // 400*150/300 = 200.
            imageView.getLayoutParams().width = loadedImage.getWidth()*RecommendMsgTemplate.itemHeight/loadedImage.getHeight();
            imageView.setImageBitmap(loadedImage);
        }
    }
}
