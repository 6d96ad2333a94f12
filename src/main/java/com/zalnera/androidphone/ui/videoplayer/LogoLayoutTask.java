/*
 * Sizes, places and shows the player logo once its bitmap is at hand, then reports the final size.
 * The logo's width setting is a fraction of the screen width. When it is positive, the bitmap is
 * scaled to that width and keeps its aspect ratio; otherwise its own pixel size is used. The align
 * string picks the corner, the ax and ay fractions set the margins from it, and the listener, if
 * any, gets the size together with forceShow.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.common.AppUtil;

/** Positions and displays the logo once the bitmap is available. */
class LogoLayoutTask implements Runnable {
    final PlayerLogo logoView;
    final Bitmap bitmap;

    LogoLayoutTask(PlayerLogo logo, Bitmap bitmap) {
        this.logoView = logo;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        logoView.setImageBitmap(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Expects logoView.boxPlay and its logo to be set; with a scale of 0.1 on a 1080-pixel
        // screen, a 200x100 bitmap becomes 108x54.
        double scale = logoView.boxPlay.logo.width;
        if (scale > 0) {
            int screenWidth = (int) (AppUtil.getScreenWidth((Activity) logoView.getContext())
                    * scale);
            height = screenWidth * height / width;
            width = screenWidth;
        }

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(width, height);

        int horizontal = (int) (AppUtil.getScreenWidth((Activity) logoView.getContext())
                * logoView.boxPlay.logo.ax);
        // The vertical margin is also a fraction of the screen width, not the height.
        int vertical = (int) (AppUtil.getScreenWidth((Activity) logoView.getContext())
                * logoView.boxPlay.logo.ay);

        String align = logoView.boxPlay.logo.align;
        if ("lefttop".equalsIgnoreCase(align)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            layoutParams.leftMargin = horizontal;
            layoutParams.topMargin = vertical;
        } else if ("left_bottom".equalsIgnoreCase(align)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            layoutParams.leftMargin = horizontal;
            layoutParams.bottomMargin = vertical;
        } else if ("rightbottom".equalsIgnoreCase(align)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            layoutParams.rightMargin = horizontal;
            layoutParams.bottomMargin = vertical;
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            layoutParams.rightMargin = horizontal;
            layoutParams.topMargin = vertical;
        }

        logoView.setLayoutParams(layoutParams);
        logoView.setVisibility(View.VISIBLE);
        if (logoView.onShowListener != null) {
            logoView.onShowListener.onLogoSize(width, height, logoView.forceShow);
        }
    }
}
