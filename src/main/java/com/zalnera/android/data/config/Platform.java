package com.zalnera.android.data.config;

import com.zalnera.android.data.common.DataCommon;

/** A client platform, each the data platform it stands for. */
public enum Platform {
    ANDROID_PHONE(DataCommon.PLATFORM.ANDROID_PHONE),
    ANDROID_PAD(DataCommon.PLATFORM.ANDROID_PAD),
    ANDROID_TV(DataCommon.PLATFORM.ANDROID_TV);

    public final DataCommon.PLATFORM platform;

    Platform(DataCommon.PLATFORM platform) {
        this.platform = platform;
    }
}
