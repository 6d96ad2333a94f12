/*
 * Posted 300 ms after the recommendation prompt is confirmed; it asks the main activity to show
 * its teens popup.
 */
package com.zalnera.androidphone.ui;

class HomeRecommendRefreshRunnable implements Runnable {
    final HomeRecommendCallback homeRecommendCallback;

    HomeRecommendRefreshRunnable(HomeRecommendCallback homeRecommendCallback) {
        this.homeRecommendCallback = homeRecommendCallback;
    }

    @Override
    public void run() {
        this.homeRecommendCallback.mainActivity.showTeensPopup();
    }
}
