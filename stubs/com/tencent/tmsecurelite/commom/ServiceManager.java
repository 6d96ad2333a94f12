package com.tencent.tmsecurelite.commom;

import android.content.Intent;
import android.os.IBinder;

import com.tencent.tmsecurelite.optimize.ISystemOptimize;

/**
 * Stand-in for the Tencent phone-manager SDK's service finder (not served): the intent names the
 * phone manager's service, which is not on the device, so binding to it does not succeed and no
 * interface is handed out.
 */
public class ServiceManager {

	public static final String ACTION = "com.tencent.qqpimsecure.TMS_LITE_SERVICE";

	public static Intent getIntent(int type) {
		Intent intent = new Intent(ACTION);
		intent.setPackage("com.tencent.qqpimsecure");
		intent.putExtra("type", type);
		return intent;
	}

	/** The interface of a bound service; none can be bound here, so null. */
	public static ISystemOptimize getInterface(int type, IBinder service) {
		return null;
	}
}
