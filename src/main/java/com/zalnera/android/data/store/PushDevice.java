package com.zalnera.android.data.store;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;

/** The device as the push service registers it. */
public class PushDevice {

    private static PushDevice instance;

    private final Context context;

    private PushDevice(Context context) {
        this.context = context;
    }

    public static synchronized PushDevice getInstance(Context context) {
        if (instance == null) {
            instance = new PushDevice(context.getApplicationContext());
        }
        return instance;
    }

    /** The token the push server knows this device by: its device id. */
    public String getDeviceToken() {
        return DataCommon.getDeviceId(context);
    }
}
