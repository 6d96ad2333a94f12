package com.zalnera.androidpad.ui.app_recommend;

import android.content.Intent;
import android.view.View;

/** The promo button opens the game store, where more games can be downloaded. */
class PromoClickListener implements View.OnClickListener {

    private final GameDownloadListActivity activity;

    PromoClickListener(GameDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, GameStoreActivity.class));
    }
}
