package com.zalnera.android.util;

import android.content.Context;

/** The device id as {@link DeviceInfo} gives it. */
public class DeviceUtil {

	public static String getDeviceId(Context context) {
		return DeviceInfo.getDeviceId(context);
	}
}
