package com.zalnera.android.data.analytics;

import com.zalnera.android.data.common.DataCommon;

/** Sets the platform the requests and statistics are sent for. */
public class AnalyticsPlatform {

    private AnalyticsPlatform() {
    }

    public static void setPlatform(PlatformType type) {
        if (type != null) {
            DataCommon.changePlatform(type.platform);
        }
    }
}
