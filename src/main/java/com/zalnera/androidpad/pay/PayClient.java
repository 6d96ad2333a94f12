package com.zalnera.androidpad.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the wallet SDK's payment service (no wallet SDK is served): it would take the signed order text
 * and later hand the handler its reply (message {@code what}, the reply text as obj). No wallet
 * SDK is linked into this build, so the service is never there: no payment starts and the order
 * stays unpaid.
 */
public class PayClient {

	/** Whether the wallet's payment service can take an order on this device. */
	static boolean isServiceAvailable(Context context) {
		return false;
	}

	/** Hands the order to the wallet; true when the payment started (the reply comes to handler). */
	public boolean pay(String payInfo, Handler handler, int what, Activity activity, int mode) {
		return isServiceAvailable(activity);
	}
}
