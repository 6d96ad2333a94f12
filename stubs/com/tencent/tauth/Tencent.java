package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the QQ sign-in SDK (not served): no session is ever valid, and a sign-in answers
 * its listener with an error, as when QQ is not on the device.
 */
public class Tencent {

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return false;
	}

	public int loginServerSide(Activity activity, String scope, IUiListener listener) {
		if (listener != null) listener.onError(new UiError(-1, "QQ sign-in is not available", appId));
		return -1;
	}

	/** Hands a sign-in activity result on; nothing comes back here, so the listener hears nothing. */
	public static boolean handleResultData(Intent data, IUiListener listener) {
		return false;
	}

	public void logout(Context context) {
	}
}
