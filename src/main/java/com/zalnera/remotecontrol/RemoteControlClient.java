package com.zalnera.remotecontrol;

/**
 * Stand-in for the remote-control client's native library, which this build does not hold: no
 * remote service can be reached, so every call answers its callback with an error (-1) and no
 * device ever binds.
 */
public class RemoteControlClient {

	public static final int ERROR_UNAVAILABLE = -1;

	private RemoteControlCallback callback;

	public void setCallback(RemoteControlCallback callback) {
		this.callback = callback;
	}

	private void answer(String call) {
		if (callback != null) callback.onNativeCallResponse(call, ERROR_UNAVAILABLE);
	}

	public void init(String uuid, String name, String platform, String osVersion, String sdkVersion) {
		answer("init");
	}

	public void uninit() {
		answer("uninit");
	}

	public void bind(String uuid, String code) {
		answer("bind");
	}

	public void bindExtra(String code) {
		answer("bindExtra");
	}

	public void unbind(String uuid, String code) {
		answer("unbind");
	}

	public void unbindAll() {
		answer("unbindAll");
	}

	public void sendCommand(String uuid, String cmd) {
		if (callback != null) callback.onCommandResponse(uuid, cmd, ERROR_UNAVAILABLE);
	}
}
