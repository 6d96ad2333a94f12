package com.zalnera.android.data.startup;

import android.content.Context;

import com.zalnera.android.data.ApiUrlHelper;
import com.zalnera.android.data.DataConfig;
import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.handler.AbstractDataHandler;

/** Starts the data layer at the start of the pad: the handlers, the api parameters, the clock. */
public class StartupManager {

    private StartupManager() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        AbstractDataHandler.init(app, DataConfig.getChannel());
        ApiUrlHelper.init(app);
        ServerClock.startSync();
    }
}
