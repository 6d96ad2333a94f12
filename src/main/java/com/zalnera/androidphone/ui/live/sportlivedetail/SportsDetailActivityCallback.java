package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.abstract_detail.ActivityComponent;

/**
 * Ties the activity's download receiver to the start and stop lifecycle, so registration and
 * removal always come in pairs.
 */
public class SportsDetailActivityCallback implements ActivityComponent {
    final SportsDetailActivity activity;

    public SportsDetailActivityCallback(SportsDetailActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        activity.registerDownloadReceiver();
    }

    public void onStop() {
        activity.unregisterDownloadReceiver();
    }

    public void onCountdown() {
        activity.startCountdownTask();
    }
}
