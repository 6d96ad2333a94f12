package com.zalnera.android.data.app.state;

import android.content.Context;

import com.zalnera.android.data.preferences.PlayerSettings;

/** Whether the app is running; see PlayerSettings.getAppRun. */
public class AppStatus {

    private AppStatus() {
    }

    public static boolean isAppRunning(Context context) {
        return PlayerSettings.getAppRun(context);
    }
}
