/*
 * Passes the location reported for a request straight to the owning task's uploadPlayHistory,
 * which returns early when that location is null.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.androidphone.utils.BaiduLocationUtil;

class LocationResultListener implements BaiduLocationUtil.OnGetLocationListener {
    final LocationRequestRunnable request;

    LocationResultListener(LocationRequestRunnable request) {
        this.request = request;
    }

    @Override
    public void onGetLocation(AdLocation adLocation) {
        request.task.uploadPlayHistory(adLocation);
    }
}
