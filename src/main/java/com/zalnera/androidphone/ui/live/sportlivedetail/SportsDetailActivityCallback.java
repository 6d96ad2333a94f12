package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.abstract_detail.ActivityComponent;

/**
 * The mask view's controller (found through ComponentHost): onStart is the pay button, onStop the
 * out-link button, onCountdown the price query again after a payment.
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
