package com.zalnera.android.data.system.device;

import android.content.Context;

/**
 * On a carrier network without a data package, where plays and downloads are held back; see operator.util.OperatorUtil.
 */
public class DeviceChecker extends com.zalnera.android.data.operator.util.OperatorUtil {

    public static boolean isRestrictedDevice(Context context) {
        return isDownloadRestricted(context);
    }

    public static boolean check(Context context) {
        return isDownloadRestricted(context);
    }
}
