package com.zalnera.androidpad.utils.viewpagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row that holds an indicator's icons, styled by the theme attribute it is given.
 */
class IconLinearLayout extends LinearLayout {

	IconLinearLayout(Context context, int themeAttr) {
		super(context, null, themeAttr);
		setOrientation(HORIZONTAL);
	}
}
