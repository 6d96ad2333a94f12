package com.zalnera.android.data.settings;

import com.zalnera.android.data.common.DataCommon;

/** App-wide switches of the pad: the platform, the kernel player, the Weixin registration. */
public class AppSettings {

    public static boolean kernelPlayEnabled;
    public static boolean weixinRegistered;

    private AppSettings() {
    }

    public static void setPlatform(Platform platform) {
        if (platform != null) {
            DataCommon.changePlatform(platform.platform);
        }
    }
}
