package com.zalnera.sdk;

/** Hears the result of a call of the streaming engine's download (see {@link MediaSDK}). */
public interface MediaSDK$Download_Callback {
	void invoke(long result);
}
