package com.zalnera.android.util;

import android.content.Context;

/** dp to pixels for the pad screens. */
public class DensityUtil {

	public static int dip2px(Context context, double dip) {
		return DisplayUtil.dip2px(context, dip);
	}

	public static int dipToPx(Context context, double dip) {
		return DisplayUtil.dip2px(context, dip);
	}
}
