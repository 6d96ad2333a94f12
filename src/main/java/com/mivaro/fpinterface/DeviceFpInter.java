package com.mivaro.fpinterface;

import android.content.Context;

/**
 * The device fingerprint SDK: init stores the application code and where to report; collect
 * gathers the device's features (returned encoded for type 1, else sent to the service); getToken
 * collects and sends them and hands the service's token to the callback.
 */
public interface DeviceFpInter {
	void init(Context context, FpInitCallback callback, String appCode, DeviceFp$ENV env, String ext);

	String collect(String customAppCode, int type);

	void getToken(FpTokenCallback callback);
}
