/*
 * Turns a loaded header image into a blurred background for StarIntroHeaderView. The bitmap is
 * centre-cropped toward a 3:2 shape, round-tripped through PNG bytes, blurred with radius argument
 * 8 and stored in the view's shared bitmapCache under the URL. The result is then set as the
 * background view's drawable. Any Throwable along the way, including out-of-memory errors, is
 * caught and logged.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.usercenter.view.BitmapBlur;

import java.io.ByteArrayOutputStream;

class StarHeaderImageLoadingListener extends SimpleImageLoadingListener {
    
    final StarIntroHeaderView headerView;
    final String imageUrl;
            
    StarHeaderImageLoadingListener(StarIntroHeaderView view, String url) {
        this.headerView = view;
        this.imageUrl = url;
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if(loadedImage != null) {
            try {
                
                Bitmap cropImage = loadedImage;
                // Only images not already 3:2 are considered. A 600x600 image gets headerHeight
                // 400 and is cropped to rows 100 to 499, while a wider 900x300 image gets
                // headerHeight 600 and is left whole.
                if(loadedImage.getWidth() * 2 != loadedImage.getHeight() * 3) {
                    int screenWidth = loadedImage.getWidth();
                    int headerHeight = (int) (screenWidth * 2.0f / 3.0f);
                    if (headerHeight < loadedImage.getHeight()) {
                        // 裁剪相应尺寸
                        cropImage = Bitmap.createBitmap(loadedImage, 0, (loadedImage.getHeight() - headerHeight) / 2, screenWidth, headerHeight);
                    } 
                }
                
                // 压缩一下
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                cropImage.compress(Bitmap.CompressFormat.PNG, 85, out);
                byte[] headerImageByte = out.toByteArray();
                out.close();
                
                Bitmap decodedImage = BitmapFactory.decodeByteArray(headerImageByte, 0, headerImageByte.length);
                // Each intermediate bitmap is recycled only when it is neither the next stage's
                // result nor the loader's original bitmap.
                if (cropImage != decodedImage && cropImage != loadedImage) {
                    cropImage.recycle();
                }
                
                Bitmap blurImage = BitmapBlur.blur(headerView.getContext(), decodedImage, 8);
                if (decodedImage != blurImage && decodedImage != loadedImage) {
                    decodedImage.recycle();
                }
                
                if(blurImage != null) {
                    // This path leaves at most one entry in the cache: a new URL clears it before
                    // storing, and a URL already present keeps its earlier bitmap while the fresh
                    // one is still shown.
                    if(!StarIntroHeaderView.bitmapCache.containsKey(imageUrl)) {
                        StarIntroHeaderView.bitmapCache.clear();
                        StarIntroHeaderView.bitmapCache.put(imageUrl, blurImage);
                    }
                                    
                    headerView.backgroundView.setBackgroundDrawable(new BitmapDrawable(blurImage));
                }
            } catch (Throwable e) {
                LogUtils.error("" + e, e);
            }
        }
    }
    
}
