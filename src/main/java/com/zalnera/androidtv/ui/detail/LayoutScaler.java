package com.zalnera.androidtv.ui.detail;

import android.view.View;

import com.zalnera.androidtv.utils.LayoutHelper;

/**
 * Helpers of the TV detail and search screens.
 */
public class LayoutScaler {

	/**
	 * Fits a view tree laid out for designWidth pixels to actualWidth pixels.
	 */
	public static void scaleView(View view, int designWidth, int actualWidth) {
		if (designWidth > 0) {
			LayoutHelper.scaleTree(view, actualWidth / (float) designWidth);
		}
	}
}
