package com.ixraren.boxcontroller.utils;

import android.content.Context;

/**
 * Looks resources up by name in the host application's package, so the controller's code does not
 * depend on one generated R class.
 */
public class RUtil {

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getViewId(Context context, String name) {
		return getId(context, name);
	}

	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getLayoutId(Context context, String name) {
		return getLayout(context, name);
	}

	public static int getColorId(Context context, String name) {
		return getIdentifier(context, name, "color");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static String getString(Context context, String name) {
		return context.getString(getIdentifier(context, name, "string"));
	}
}
