/*
 * Callback type that hands a single integer index to its receiver.
 */
package com.zalnera.androidphone.ui.download;

public interface IndexCallback {
	public void onIndex(int index);
}
