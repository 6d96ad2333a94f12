/*
 * Every public overload funnels into the private show, which quietly drops a null context or
 * message; the resource overloads look up their string first.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.widget.Toast;

/** Shows a short or long toast with the given text. */
public class ToastUtil {

	public static void showShortMsg(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showShortMsg(Context context, int resId) {
		// The context is checked here because getString needs it before show runs.
		if (context != null) show(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	public static void showLongMsg(Context context, String msg) {
		show(context, msg, Toast.LENGTH_LONG);
	}

	public static void showLongMsg(Context context, int resId) {
		if (context != null) show(context, context.getString(resId), Toast.LENGTH_LONG);
	}

	public static void show(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	private static void show(Context context, String msg, int duration) {
		if (context == null || msg == null) return;
		// Prefers the application context, falling back to the given one when that is null.
		Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context, msg, duration).show();
	}
}
