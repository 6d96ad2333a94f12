package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's pay task (not served; the callers name its obfuscated class): there
 * is no payment here, so paying an order answers that it failed (status 4000), unpaid.
 */
public class k {

	public k(Activity activity) {
	}

	/** Pays the order: the result text of a failed payment. */
	public String a(String orderInfo) {
		return "resultStatus={4000};memo={payment is not available};result={}";
	}
}
