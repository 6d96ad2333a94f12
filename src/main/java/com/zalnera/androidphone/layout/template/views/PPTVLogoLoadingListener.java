/*
 * Image-load listener that sizes a logo view to its bitmap: the view fills its parent's height and
 * gets a width that keeps the bitmap's aspect ratio at the template's logoHeight.
 */
package com.zalnera.androidphone.layout.template.views;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnera.android.util.imageloader.AsyncImageView;

class PPTVLogoLoadingListener extends SimpleImageLoadingListener {
    final PPTVLogoTemplate template;
    final AsyncImageView view;

    PPTVLogoLoadingListener(PPTVLogoTemplate template, AsyncImageView atv) {
        this.template = template;
        this.view = atv;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A load for a URL other than the template's current icon is stale and dropped so it can't
        // replace a newer logo; an empty currentIcon accepts any load.
        if (!TextUtils.isEmpty(template.currentIcon) && !template.currentIcon.equals(imageUri)) {
            return;
        }
        if (loadedImage != null && loadedImage.getWidth() != 0 && loadedImage.getHeight() != 0) {
            ViewGroup.LayoutParams params = this.view.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // E.g. a 200×50 bitmap with logoHeight 40 gives width 160.
            float scale = 1.0f * loadedImage.getWidth() * PPTVLogoTemplate.logoHeight / loadedImage.getHeight();
            params.width = (int) scale;
            this.view.setImageBitmap(loadedImage);
        }
    }
}
