package com.zalnera.androidpad.ui.transfer.wifi;

/** Told the transfer hotspot's new state (TransferController.STATE_*). */
public interface TransferListener {
	void onStateChanged(int state);
}
