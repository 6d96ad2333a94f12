package com.zalnera.androidpad.ui.transfer.wifi;

/** Told that a receiving device joined the transfer hotspot. */
public interface TransferCallback {
	void onReceiverJoined();
}
