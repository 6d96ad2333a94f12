/*
 * Callback for the third-party logo size: it fits the fragment's logo view to the reported width
 * and height and records that the logo has been shown.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.videoplayer.LogoSizeListener;

class LogoShowListener implements LogoSizeListener {

    final VideoPlayerFragment fragment;

    LogoShowListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLogoSize(int width, int height, boolean rotate) {
        LogUtils.error("adLogo ，" + " 开始显示第三方水印logo -- rotate: " + rotate);
        // The rotate flag is only logged; the size alone drives the adjustment.
        fragment.adjustLogoAd(fragment.playerLogo, width, height);
        // The flag only ever goes from false to true here.
        if (!fragment.logoShown) {
            fragment.logoShown = true;
        }
    }
}
