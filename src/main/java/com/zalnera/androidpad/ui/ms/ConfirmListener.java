/*
 * When the user confirms, the remote device is unbound through the receiver, dropped from the
 * shared active-device list, and the screen's list is redrawn.
 */
package com.zalnera.androidpad.ui.ms;

import android.content.DialogInterface;

import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;
import com.zalnera.androidpad.ui.ms.remote.RemoteClientUIReceiver;

/**
 * Confirmed: the remote device is unbound and leaves the list.
 */
class ConfirmListener implements DialogInterface.OnClickListener {

	private final MsControlerActivity fragment;
	private final RemoteDevice device;

	ConfirmListener(MsControlerActivity fragment, RemoteDevice device) {
		this.fragment = fragment;
		this.device = device;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The device is unbound by both its uuid and its name.
		RemoteClientUIReceiver.unbind(fragment.context, device.uuid, device.name);
		// The device is removed before refreshList, so the redraw runs on a list that no longer
		// holds it.
		RemoteClientUIReceiver.activeDevices.remove(device);
		fragment.refreshList();
	}
}
