package com.mivaro.fpinterface;

/**
 * Handed the ready fingerprint interface once init has stored its settings.
 */
public interface FpInitCallback {
	void onSuccess(DeviceFpInter inter);
}
