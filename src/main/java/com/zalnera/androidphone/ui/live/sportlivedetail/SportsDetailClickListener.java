/*
 * Click listener that sets up the player layout through the activity's initPlayerLayout, whichever
 * view was clicked.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.view.View;

class SportsDetailClickListener implements View.OnClickListener {
    final SportsDetailActivity activity;

    SportsDetailClickListener(SportsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initPlayerLayout();
    }
}
