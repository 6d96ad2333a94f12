/*
 * Posted 100 ms after the recommendation prompt is cancelled while the target package is
 * installed; it launches that package with the main activity's application context.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.utils.AppUtils;

class HomeRecommendOpenRunnable implements Runnable {
    final HomeRecommendCallback homeRecommendCallback;

    HomeRecommendOpenRunnable(HomeRecommendCallback homeRecommendCallback) {
        this.homeRecommendCallback = homeRecommendCallback;
    }

    @Override
    public void run() {
        AppUtils.launchApp("com.zalnera.androidphone", this.homeRecommendCallback.mainActivity.getApplicationContext());
    }
}
