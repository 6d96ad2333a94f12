package com.zalnera.android.data.config;

import android.content.Context;

import com.zalnera.android.util.NetworkUtils;

/** Whether the detail download is in mobile mode: on a mobile network. */
public class ModeHelper {

    private ModeHelper() {
    }

    public static boolean getMode(Context context) {
        return NetworkUtils.isMobileNetwork(context);
    }
}
