package com.zalnera.androidpad.helper;

import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;

import java.util.Map;

/** What the pad app keeps while it runs: the device's description, the device it casts to, the game list's day. */
public class AppHelper {

	/** The device's description for the servers (DeviceUtils.getDeviceInfo). */
	public Map<String, String> deviceInfo;

	/** The renderer a programme is cast to; null when nothing is cast. */
	public DMCRenderItem dmcDevice;

	/** The day the game list was last shown, "yyyy-MM-dd". */
	public String gameDate;
}
