/*
 * Callback that receives the boolean result of a history sync.
 */
package com.zalnera.androidphone.ui.history;

public interface  SyncCallback {
	public void onResult(boolean success);
}
