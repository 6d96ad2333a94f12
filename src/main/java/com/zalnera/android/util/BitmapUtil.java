package com.zalnera.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Loading pictures without running out of memory. */
public class BitmapUtil {

	/** The drawable resource as a bitmap (RGB_565 to halve its memory); null when it cannot be had. */
	public static Bitmap loadBitmap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		try {
			return BitmapFactory.decodeResource(context.getResources(), resId, options);
		} catch (OutOfMemoryError e) {
			LogUtils.error("bitmap " + resId + " too large");
			return null;
		}
	}
}
