/*
 * Retries the game data load on tap, showing a short network error toast instead when no network
 * is available.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

class GameRetryClickListener implements View.OnClickListener {
    final GameLiveActivity activity;

    GameRetryClickListener(GameLiveActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showShortMsg(activity, R.string.network_error);
        } else {
            activity.loadData();
        }
    }
}
