package com.zalnera.android.data;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.handler.AbstractDataHandler;

/** The id of this device, as the pad's feedback and about screens show it. */
public class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getDeviceId(Context context) {
        return DataCommon.getDeviceId(context);
    }

    /** The id, through the application context given at start; "" before that. */
    public static String getId() {
        Context context = AbstractDataHandler.appContext;
        return context == null ? "" : DataCommon.getDeviceId(context);
    }
}
