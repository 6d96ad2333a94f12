package com.zalnera.android.data.config;

import com.zalnera.android.data.common.DataCommon;

/** The platform the requests are made for now; its text is DataCommon.platform's. */
public final class CurrentPlatform {

    public static final CurrentPlatform INSTANCE = new CurrentPlatform();

    private CurrentPlatform() {
    }

    @Override
    public String toString() {
        return String.valueOf(DataCommon.platform);
    }
}
