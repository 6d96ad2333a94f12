package com.zalnera.android.data.common.app;

import android.content.Context;

/**
 * Whether the app has started; see operator.util.OperatorUtil.
 */
public class DeviceChecker extends com.zalnera.android.data.operator.util.OperatorUtil {

    /** The app has been started in this process. */
    public static boolean isInitialized(Context context) {
        return isAppRunning(context);
    }
}
