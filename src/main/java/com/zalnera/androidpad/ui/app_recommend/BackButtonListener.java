/*
 * Closes the game download list when its back button is tapped.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.view.View;

/** The back button closes the game download list. */
class BackButtonListener implements View.OnClickListener {

    private final GameDownloadListActivity activity;

    BackButtonListener(GameDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button is marked selected before the screen finishes.
        v.setSelected(true);
        activity.finish();
    }
}
