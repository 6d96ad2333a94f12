package com.zalnera.android.data.platform;

import com.zalnera.android.data.common.DataCommon;

/** Sets the platform the data requests are made for. */
public class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setPlatform(Platform platform) {
        if (platform != null) {
            DataCommon.changePlatform(platform.platform);
        }
    }
}
