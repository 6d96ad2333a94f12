/*
 * Sizes and places the PlayerLogo in its RelativeLayout parent from the logo's current LogoInfo
 * once its picture has loaded; LogoUpdateTask hides the logo and sets that info before the load,
 * so this task is what makes it visible again.
 */
package com.zalnera.androidpad.ui.videoplayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.LogoInfo;
import com.zalnera.androidpad.screen.ScreenUtils;

/**
 * Shows the loaded logo where its info puts it: a positive width is a share of the screen's
 * width (the height keeps the picture's ratio), the offsets too; "lefttop", "left_bottom",
 * "rightbottom", otherwise the top right corner.
 */
class LogoBitmapTask implements Runnable {

	private final PlayerLogo logo;

	private final Bitmap bitmap;

	LogoBitmapTask(PlayerLogo logo, Bitmap bitmap) {
		this.logo = logo;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		LogoInfo info = logo.logoInfo;
		// Without info the logo is not given the picture and stays hidden.
		if (info == null) {
			return;
		}
		logo.setImageBitmap(bitmap);
		// The cast needs the logo's context to be an Activity.
		int screenWidth = ScreenUtils.getScreenWidth((Activity) logo.getContext());
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Example: a 1280 px screen, width 0.1 and a 200x100 picture give 128x64; a zero picture
		// width keeps the picture's own size, so the division never runs with a zero divisor.
		if (info.width > 0 && width > 0) {
			int scaled = (int) (screenWidth * info.width);
			height = scaled * height / width;
			width = scaled;
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		int horizontal = (int) (screenWidth * info.ax);
		// The vertical offset is also a share of the screen's width, not of its height.
		int vertical = (int) (screenWidth * info.ay);
		String align = info.align;
		if ("lefttop".equalsIgnoreCase(align)) {
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.leftMargin = horizontal;
			params.topMargin = vertical;
		} else if ("left_bottom".equalsIgnoreCase(align)) {
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.leftMargin = horizontal;
			params.bottomMargin = vertical;
		} else if ("rightbottom".equalsIgnoreCase(align)) {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.rightMargin = horizontal;
			params.bottomMargin = vertical;
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.rightMargin = horizontal;
			params.topMargin = vertical;
		}
		logo.setLayoutParams(params);
		logo.setVisibility(View.VISIBLE);
	}
}
