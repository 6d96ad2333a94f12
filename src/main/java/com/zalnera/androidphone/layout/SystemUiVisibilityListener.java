/*
 * Listener that hides the navigation bar again whenever it reappears while the controller is in
 * full mode.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class SystemUiVisibilityListener
        implements View.OnSystemUiVisibilityChangeListener {

    final VideoPlayerFragment fragment;

    SystemUiVisibilityListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Flag test: when HIDE_NAVIGATION is cleared, the masked result is 0, so navigationHidden
        // is false.
        boolean navigationHidden = (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
        // Half mode leaves the bar as the system shows it.
        if (!navigationHidden && fragment.playerController.isFullMode()) {
            fragment.setNavigationHidden(true);
        }
    }
}
