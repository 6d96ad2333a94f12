package com.ixraren.boxcontroller.coreservice;

import android.os.Message;

/**
 * Discovery events, called on the main thread by CoreHandler.
 */
public interface DeviceEventListener {
	void onDeviceFound(DiscoveredDevice device);

	/** A scan ended without any box answering. */
	void onDeviceLost();

	/** msg's data holds "deviceName" and "ipAddress". */
	void onDeviceNameChanged(Message msg);
}
