package com.zalnera.androidpad.ui.ms.remote;

import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

/** Told which remote device was picked in the popup. */
public interface OnDeviceSelectedListener {
	void onDeviceSelected(RemoteDevice device);
}
