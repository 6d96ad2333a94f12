package com.ixraren.boxcontroller.coreservice;

/**
 * Connection progress of the current device, called on the main thread by CoreHandler and
 * SocketSession.
 */
public interface DeviceCallback {
	void onConnecting();

	void onConnected(RemoteDevice device);

	/** The connection to the box was lost after it had been made. */
	void onDisconnected();

	/** A connection attempt failed (CoreHandler code 109). */
	default void onConnectFailed() {
	}
}
