package com.zalnera.android.data.e;

import android.content.Context;

/** The app configuration as the renderer service names it; see config.ConfigManager. */
public class ConfigManager extends com.zalnera.android.data.config.ConfigManager {

    private ConfigManager(Context context) {
        super(context);
    }
}
