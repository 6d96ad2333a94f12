package com.zalnera.androidpad.ui.dmc;

/** What the render list does with the renderer the user picks. */
interface DeviceAction {
	void onDeviceSelected(DLNADevice device);
}
