package com.zalnera.androidpad.ui.check;

import com.zalnera.androidphone.ui.check.CheckResult;

/**
 * What a pad screen hears from a client check: each unit's result, an error, the end of the run
 * (onProgress with the zip of the logs, null when nothing was collected) and the upload's reply
 * (onMessage, null when it failed).
 */
public interface CheckCallback {

	void onResult(CheckResult result);

	void onError(Exception exception);

	void onProgress(String result);

	void onMessage(String msg);
}
