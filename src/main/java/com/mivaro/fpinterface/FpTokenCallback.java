package com.mivaro.fpinterface;

/**
 * Told the device token the fingerprint service returns, or why none came.
 */
public interface FpTokenCallback {
	void onSuccess(String token);

	void onFail(String reason);
}
