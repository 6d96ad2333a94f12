package com.zalnera.android.util;

import android.content.Context;
import android.widget.Toast;

/** Shows a plain toast from text or a string resource. */
public class ToastUtils {

	public static void showToast(Context context, String text, int duration) {
		if (context == null || text == null) return;
		Toast.makeText(context, text, duration).show();
	}

	public static void showToast(Context context, int resId, int duration) {
		if (context == null) return;
		Toast.makeText(context, resId, duration).show();
	}
}
