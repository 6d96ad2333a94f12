package com.zalnera.androidphone.ui.live.sportlivedetail.player;

import android.view.View;

/**
 * The back button of the player page closes it.
 */
class ActivityCallbacks implements View.OnClickListener {
    final PlayerIntroActivity activity;

    ActivityCallbacks(PlayerIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
