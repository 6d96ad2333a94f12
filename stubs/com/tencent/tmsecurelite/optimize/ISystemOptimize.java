package com.tencent.tmsecurelite.optimize;

import java.util.ArrayList;

import com.tencent.tmsecurelite.commom.ITmsCallback;

/** Stand-in for the Tencent phone-manager SDK's task cleaner (not served). */
public interface ISystemOptimize {
	/** Lists the running apps to the callback. */
	int getAllRuningTaskAsync(boolean includeSystem, ITmsCallback callback);

	/** Ends the named apps' tasks and tells the callback. */
	int killTasksAsync(ArrayList<String> packages, ITmsCallback callback);
}
