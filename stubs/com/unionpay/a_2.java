package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay SDK's entry (not served; the callers name its obfuscated class): it
 * opens the payment screen for the order, which here pays nothing and answers "fail".
 */
public class a_2 {

	public static int a(Activity activity, Class<?> payActivity, String spId, String sysProvider, String orderId,
			String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", orderId);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, 10);
		return 0;
	}
}
