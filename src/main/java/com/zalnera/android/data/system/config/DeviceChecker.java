package com.zalnera.android.data.system.config;

import android.content.Context;

/**
 * Whether the SIM's carrier is known; see operator.util.OperatorUtil.
 */
public class DeviceChecker extends com.zalnera.android.data.operator.util.OperatorUtil {

    /** A SIM of a known carrier, whose package rules apply. */
    public static boolean isSupported(Context context) {
        return getOperatorType(context) != OPERATOR_UNKNOWN;
    }
}
