/*
 * Runs on the UI thread for PlayHistoryUploadTask: each run builds a fresh location utility on the
 * fragment's appContext, registers a LocationResultListener for this request, then asks the server
 * for a location.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.utils.BaiduLocationUtil;

class LocationRequestRunnable implements Runnable {
    final PlayHistoryUploadTask task;

    LocationRequestRunnable(PlayHistoryUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BaiduLocationUtil locationUtil = new BaiduLocationUtil(task.fragment.appContext);
        locationUtil.registerLocationListener(new LocationResultListener(this));
        locationUtil.requestLocationFromServer();
    }
}
