package com.zalnera.android.data.unicom.flow;

import android.content.Context;

import com.zalnera.android.data.operator.util.OperatorUtil;

/** The unicom package of the user as the privilege screen shows it. */
public class UnicomPreferences {

    private UnicomPreferences() {
    }

    public static int getUserType(Context context) {
        return OperatorUtil.getUserType(context);
    }

    /** The phone number the package belongs to. */
    public static String getAccount(Context context) {
        return OperatorUtil.getPhoneNumber(context);
    }

    public static int getOrderState(Context context) {
        return OperatorUtil.getOrderStatus(context);
    }
}
