/*
 * Starts the current live video when its view is tapped, then refreshes the activity's display
 * mode.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

class DetailPlayClickListener implements View.OnClickListener {
    final TVStationDetailActivity activity;

    DetailPlayClickListener(TVStationDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Playback starts only with a network, an attached player that is idle and a known video;
        // initDisplayMode runs in every case.
        if (NetworkUtils.isNetworkAvailable(activity) && activity.playerFragment != null && !activity.playerFragment.isPlayingVideo() && activity.liveVideo != null) {
            PlayItem item = new PlayItem(activity.liveVideo);
            activity.playItem(item, true);
        }
        activity.initDisplayMode();
    }
}
