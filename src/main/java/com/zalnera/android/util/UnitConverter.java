/*
 * Hands the dp value to DisplayUtil.dip2px, which does the conversion.
 */
package com.zalnera.android.util;

import android.content.Context;

/** dp to pixels. */
public class UnitConverter {

	public static int dip2px(Context context, int dip) {
		return DisplayUtil.dip2px(context, dip);
	}
}
