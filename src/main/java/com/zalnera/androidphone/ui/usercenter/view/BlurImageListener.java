package com.zalnera.androidphone.ui.usercenter.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Blurs the loaded picture, keeps it under its URL and shows it as the tag group's background.
 */
class BlurImageListener extends SimpleImageLoadingListener {

	final FloatTagGroup group;
	final String urlKey;

	BlurImageListener(FloatTagGroup group, String urlKey) {
		this.group = group;
		this.urlKey = urlKey;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		Bitmap blurred = BitmapBlur.blur(group.getContext(), loadedImage, 8);
		if (blurred != null) {
			FloatTagGroup.bitmapCache.put(urlKey, blurred);
			group.applyBackground(blurred, urlKey);
		}
	}
}
