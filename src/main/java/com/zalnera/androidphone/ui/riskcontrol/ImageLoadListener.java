/*
 * Receives the result of the captcha bitmap download and switches the layout between showing the
 * image and showing the error text.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {

    final RiskImageLayout layout;

    ImageLoadListener(RiskImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A completed load with no bitmap counts as a failure, and the error text is shown so the
        // user can tap it to reload.
        if (loadedImage == null) {
            layout.views.errorText.setText("加载失败");
            layout.views.errorText.setVisibility(View.VISIBLE);
        } else {
            layout.views.codeImage.setImageDrawable(new BitmapDrawable(layout.getResources(),
                    loadedImage));
            layout.views.errorText.setVisibility(View.GONE);
        }

    }
}
