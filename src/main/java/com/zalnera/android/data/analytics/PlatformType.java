package com.zalnera.android.data.analytics;

import com.zalnera.android.data.common.DataCommon;

/** The client platforms the analytics know, each the data platform it stands for. */
public enum PlatformType {
    ANDROID_PHONE(DataCommon.PLATFORM.ANDROID_PHONE),
    ANDROID_PAD(DataCommon.PLATFORM.ANDROID_PAD),
    ANDROID_TV(DataCommon.PLATFORM.ANDROID_TV),
    ANDROID_TV3(DataCommon.PLATFORM.ANDROID_TV3);

    final DataCommon.PLATFORM platform;

    PlatformType(DataCommon.PLATFORM platform) {
        this.platform = platform;
    }
}
