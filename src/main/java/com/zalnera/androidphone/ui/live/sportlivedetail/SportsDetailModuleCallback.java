/*
 * Action callback from the module layouts that sets up the player layout through the activity's
 * initPlayerLayout.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.live.sportlivedetail.layout.ActionCallback;

class SportsDetailModuleCallback implements ActionCallback {
    final SportsDetailActivity activity;

    SportsDetailModuleCallback(SportsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.initPlayerLayout();
    }
}
