package com.lannorix.minifm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Images kept as files in the application's files folder.
 */
public class ImageUtils {
	private static final String TAG = "ImageUtils";

	/** The image saved under fileName, or null when there is none or it cannot be decoded. */
	public static Bitmap getBitmap(Context context, String fileName) {
		FileInputStream in = null;
		try {
			in = context.openFileInput(fileName);
			return BitmapFactory.decodeStream(in);
		} catch (IOException | IllegalArgumentException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.w(TAG, "close: " + e);
				}
			}
		}
	}

	/** Saves the image as a PNG under fileName in the files folder. */
	public static void saveImage(Context context, String fileName, Bitmap bitmap) throws IOException {
		FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
