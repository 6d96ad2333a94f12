package com.zalnera.android.data.analytics;

import com.zalnera.android.data.common.DataCommon;

/** Sets the platform the requests and statistics are sent for. */
public class AnalyticsReporter {

    private AnalyticsReporter() {
    }

    public static void setPlatform(PlatformType type) {
        if (type != null) {
            DataCommon.changePlatform(type.platform);
        }
    }
}
