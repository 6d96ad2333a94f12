package com.zalnera.android.data.device.check;

import android.content.Context;

/**
 * On a carrier network without a data package, where plays and downloads are held back; and whether the SIM's carrier is known; see operator.util.OperatorUtil.
 */
public class DeviceChecker extends com.zalnera.android.data.operator.util.OperatorUtil {

    /** A SIM of a known carrier, whose package rules apply. */
    public static boolean isSupported(Context context) {
        return getOperatorType(context) != OPERATOR_UNKNOWN;
    }

    public static boolean isLimitedDevice(Context context) {
        return isDownloadRestricted(context);
    }
}
