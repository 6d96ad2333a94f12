package com.ixraren.boxcontroller.coreservice;

/**
 * The screen that drives CoreManager: told when init is done and when the local network becomes
 * usable for reaching a box or stops being so.
 */
public interface ConnectionStateListener {
	void onConnectionChanged(boolean isConnected);

	void onFling();

	default void onReady() {
	}
}
