package com.zalnera.android.util;

import android.content.Context;

/** dp to pixels and the screen's width for the pad detail screens. */
public class DensityUtil2 {

	public static int dipToPx(Context context, double dip) {
		return DisplayUtil.dip2px(context, dip);
	}

	public static int getScreenWidth(Context context) {
		return DisplayUtil.screenWidthPx(context);
	}
}
