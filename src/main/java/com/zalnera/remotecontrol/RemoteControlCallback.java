package com.zalnera.remotecontrol;

/** Hears the remote-control client: command answers, device states and native call results. */
public interface RemoteControlCallback {
	void onCommandResponse(String uuid, String cmd, int errorno);

	void onDeviceStateUpdate(String uuid, String name, int state);

	void onNativeCallResponse(String callname, int errorno);
}
