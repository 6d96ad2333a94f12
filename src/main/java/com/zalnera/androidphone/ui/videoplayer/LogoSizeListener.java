package com.zalnera.androidphone.ui.videoplayer;

/**
 * Receives the logo size once it has been laid out.
 */
public interface LogoSizeListener {
    /**
     * Called after the logo is shown; the last argument carries the view's forceShow.
     */
    void onLogoSize(int width, int height, boolean forcePause);
};
