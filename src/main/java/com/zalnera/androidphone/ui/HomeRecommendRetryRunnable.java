/*
 * Posted 300 ms after the recommendation prompt is cancelled, whichever branch ran; it asks the
 * main activity to show its teens popup.
 */
package com.zalnera.androidphone.ui;

class HomeRecommendRetryRunnable implements Runnable {
    final HomeRecommendCallback homeRecommendCallback;

    HomeRecommendRetryRunnable(HomeRecommendCallback homeRecommendCallback) {
        this.homeRecommendCallback = homeRecommendCallback;
    }

    @Override
    public void run() {
        this.homeRecommendCallback.mainActivity.showTeensPopup();
    }
}
