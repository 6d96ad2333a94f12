package com.zalnera.androidpad.ui.ms;

import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

/**
 * Asks before a bound remote device is removed from the list.
 */
class ListActionListener implements ChildActionListener {

	private final MsControlerActivity fragment;

	ListActionListener(MsControlerActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDeleteChild(RemoteDevice device) {
		fragment.showConfirmDialog(device);
	}
}
