package com.zalnera.dlna;

import android.content.Context;

import com.zalnera.android.util.LogUtils;

/**
 * Stand-in for the DLNA SDK's command side (its native library is not in this build): the screens
 * ask it to start the control point, find renderers and media servers, and control a renderer or a
 * file transfer by its uuid. With no DLNA network here, no device is ever found, so there is no
 * device to answer: a command is only logged. Results would come back as broadcasts of
 * {@link #ACTION_DMC}, {@link #ACTION_DMR_DEVICE_CHANGED} and {@link #ACTION_DMS_DEVICE_CHANGED}.
 */
public class DLNASdkUIReceiver {

	public static final String ACTION_DMC = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC";
	public static final String ACTION_DMR_DEVICE_CHANGED = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMR_DEVICE_CHANGED";
	public static final String ACTION_DMS_DEVICE_CHANGED = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMS_DEVICE_CHANGED";

	private static boolean sdkReady;
	private static boolean dmcRunning;
	private static boolean transferRunning;

	private static void command(String name, String uuid) {
		LogUtils.debug("DLNASdk " + name + " " + uuid + ": no such device"
				+ (dmcRunning ? "" : " (control point not started)"));
	}

	public static void initSdk(Context context) {
		sdkReady = true;
	}

	public static void uninitSdk(Context context) {
		sdkReady = false;
		dmcRunning = false;
		transferRunning = false;
	}

	/** Starts the control point: it looks for renderers and servers, and finds none here. */
	public static void startDMC(Context context) {
		dmcRunning = sdkReady;
	}

	public static void stopDMC(Context context) {
		dmcRunning = false;
	}

	public static void StartHttpServer(Context context, int port) {
		LogUtils.debug("DLNASdk http server on " + port + " not available");
	}

	public static void GetCaps(Context context, String uuid) {
		command("GetCaps", uuid);
	}

	public static void GetState(Context context, String uuid) {
		command("GetState", uuid);
	}

	public static void GetPosition(Context context, String uuid) {
		command("GetPosition", uuid);
	}

	public static void GetVolume(Context context, String uuid) {
		command("GetVolume", uuid);
	}

	public static void SetUri(Context context, String uuid, String uri) {
		command("SetUri", uuid);
	}

	public static void Play(Context context, String uuid) {
		command("Play", uuid);
	}

	public static void Pause(Context context, String uuid) {
		command("Pause", uuid);
	}

	public static void Stop(Context context, String uuid) {
		command("Stop", uuid);
	}

	public static void Stop(Context context, String uuid, String videoId) {
		command("Stop " + videoId, uuid);
	}

	public static void Seek(Context context, String uuid, long position) {
		command("Seek", uuid);
	}

	public static void SetMute(Context context, String uuid, boolean mute) {
		command("SetMute", uuid);
	}

	public static void SetVolume(Context context, String uuid, long volume) {
		command("SetVolume", uuid);
	}

	/** Lists a media server's folder: no server is found here. */
	public static void Browse(Context context, String uuid, String objectId, long start, long count, boolean allSubs) {
		command("Browse " + objectId, uuid);
	}

	/** Starts the file transfer module of the named SDK. */
	public static void startMT(Context context, String sdkName, String sdkPath, String sdkConfig) {
		transferRunning = sdkReady;
	}

	public static void stopMT(Context context) {
		transferRunning = false;
	}

	public static void senderConnect(Context context, String uuid) {
		command("senderConnect", uuid);
	}

	public static void senderAddTransportFile(Context context, String uuid, String transportId, String path,
			String name, String thumbPath, boolean isLocalFile) {
		command("senderAddTransportFile " + transportId, uuid);
	}

	public static void senderRemoveTransportFile(Context context, String uuid, String transportId) {
		command("senderRemoveTransportFile " + transportId, uuid);
	}

	public static void senderGetTransportFileInfo(Context context, String uuid, String transportId) {
		command("senderGetTransportFileInfo " + transportId, uuid);
	}

	public static void receiverUpdateTransportFile(Context context, String uuid, int success, String transportId,
			String fileName, String url) {
		command("receiverUpdateTransportFile " + transportId, uuid);
	}
}
