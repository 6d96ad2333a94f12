package com.zalnera.android.data.common;

import android.content.Context;

/** The device values of a statistics record, as the pad search names them; see device.DeviceInfo. */
public class DeviceInfo extends com.zalnera.android.data.device.DeviceInfo {

    private DeviceInfo() {
        super(null);
    }

    public static com.zalnera.android.data.device.DeviceInfo get(Context context) {
        return from(context);
    }
}
