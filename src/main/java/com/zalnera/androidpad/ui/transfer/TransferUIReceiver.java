/*
 * Connects the transfer UI to the DLNA SDK wrapper DLNASdkUIReceiver. Static helpers start, stop
 * and restart the SDK and forward sender and receiver requests, while onReceive handles SDK
 * callback broadcasts, device changes and connectivity changes. All state is static and shared by
 * every instance: the device list, the pending transfers per uuid, the saved start arguments and
 * the startPending and sdkRunning flags. Callbacks keep devices current, add, update or remove
 * transfer rows through TransferManager, and re-broadcast results as the ACTION_SENDER_ and
 * ACTION_RECEIVER_ intents. A deferred start waits until a connectivity broadcast reports an
 * available network, and all delayed work is posted to the shared static Handler.
 */
package com.zalnera.androidpad.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;
import com.zalnera.dlna.DLNASdkUIReceiver;

import java.util.ArrayList;
import java.util.HashMap;

public class TransferUIReceiver extends BroadcastReceiver {
	public static String sdkName;
	public static String sdkPath;
	public static String sdkConfig;
	public static ArrayList<DMCRenderItem> devices;
	/**
	 * Filled by addSenderTransportFile and keyed by device uuid; each entry carries only a
	 * transportId. Writers synchronize on the map itself.
	 */
	public static HashMap<String, ArrayList<DownloadInfo>> pendingTransfers = new HashMap<String, ArrayList<DownloadInfo>>();

	/**
	 * Delay in milliseconds (6000) between the immediate stopSdk and the posted StopSdkTask or
	 * RestartSdkTask.
	 */
	private static long stopDelay = 6 * 1000;
	/**
	 * Set by startSdk when it is told not to start now, and cleared by startSdkNow.
	 */
	public static boolean startPending = false;
	/**
	 * True from startSdkNow until stopSdk; while it is true, a connectivity broadcast does not
	 * start the SDK again.
	 */
	public static boolean sdkRunning = false;

	static Handler handler;

	static {
		devices = new ArrayList<DMCRenderItem>();
		// The Handler is created in the static initializer, so it binds to the Looper of whichever
		// thread first loads this class.
		handler = new Handler();
	}

	/**
	 * Linear scan that compares each device's uuid with the argument; it returns null when nothing
	 * matches.
	 */
	public static DMCRenderItem findDevice(String uuid) {
		for (DMCRenderItem d : devices) {
			if (d.uuid.equals(uuid)) {
				return d;
			}
		}
		return null;
	}

	/**
	 * The lowest byte becomes the first octet, so 0x0101A8C0 gives 192.168.1.1. The final mask
	 * removes the sign bits that the arithmetic shift by 24 brings in.
	 */
	public static String ipToString(int ipAddress) {
		return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
				+ (ipAddress >> 24 & 0xFF);
	}

	public static String getLocalIp(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifiManager.getConnectionInfo();
		return ipToString(wifiinfo.getIpAddress());
	}

	/*
	 * 重新启动SDK
	 */
	public static void restartSdkDelayed(Context context, int mills) {
		// Stops the SDK at once and clears transfers and devices. The RestartSdkTask is then
		// posted stopDelay later and holds the application context rather than the caller's
		// context.
		stopSdk(context);
		context = context.getApplicationContext();
		handler.postDelayed(new RestartSdkTask(context, mills), stopDelay);
	}

	private void handleMtCallback(Context context, int key, Bundle bundle) {
		switch (key) {
		// For key 121 the state is only logged unless the uuid is known and the state is 2, in
		// which case ACTION_SENDER_DEVICE_CONNECTED is broadcast.
		case 121: {
			String uuid = bundle.getString("uuid");
			int state = bundle.getInt("state");
			Logger.e("uuid:" + uuid + ", state:" + state);
			if (findDevice(uuid) == null) {
				Logger.e("uuid 不存在:" + uuid);
				break;
			}
			if (state == 2) {
				context.sendBroadcast(new Intent("com.zalnera.androidpad.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CONNECTED"));
			}
		}
			break;
		case 122: {
			bundle.getString("uuid");
			bundle.getInt("transportid");
			bundle.getString("fileurl");
			bundle.getString("filename");
		}
			break;
		case 124: {
			String uuid = bundle.getString("uuid");
			String transportid = bundle.getString("transportId");
			int transportState = bundle.getInt("TransportState");
			String speedString = bundle.getString("TransportSpeed");
			String totalLengthStr = bundle.getString("TransportTotalSize");
			String transportedStr = bundle.getString("TransportReceiveSize");
			
			long transportSpeed = ChannelIdUtil.stringToLong(speedString);
			long transportLength = ChannelIdUtil.stringToLong(totalLengthStr);
			long transportedLength = ChannelIdUtil.stringToLong(transportedStr);

			Logger.e("DLNASdk_app KEY_CALLBACK_SENDER_GET_TRANSPORT_FILE_INFO uuid:" + uuid + " transportid=" + transportid
					+ " speed=" + transportSpeed + " totalSize=" + transportLength + " receiverSize=" + transportedLength);
			DMCRenderItem device = findDevice(uuid);
			// An unknown uuid returns from the whole method, so TransferManager is not touched.
			if (device == null) {
				Logger.e("uuid 不存在:" + uuid);
				return;
			}
			// For states 0 and 1, a QueryTransportTask for this uuid and transport id is posted
			// 500 ms later, and the current values are still written below.
			if (transportState == 1 || transportState == 0) {
				handler.postDelayed(new QueryTransportTask(this, context, uuid, transportid), 500);
			}
			// State 5 shows a toast when a local path is on record and then removes the transfer;
			// every other state updates the stored row with the parsed speed and sizes.
			if (5 == transportState) {
				String localFilePath = TransferManager.getLocalFilePath(context, transportid);
				if (!TextUtils.isEmpty(localFilePath)) {
					Toast.makeText(context, "对方取消文件(" + localFilePath + ")的接收", Toast.LENGTH_LONG).show();
				}
				TransferManager.removeTransfer(context, transportid);
			} else {
				TransferManager.updateTransfer(context, transportid, transportState, transportSpeed, transportLength, transportedLength);
			}
		}
			break;
		case 125: {
			String uuid = bundle.getString("uuid");
			String requestName = bundle.getString("requestName");
			Logger.e("接收方收到设备连接uuid:" + uuid + "," + requestName);
			// Adds the connecting device only if its uuid is new, under the devices lock.
			// ACTION_RECEIVER_DEVICE_CONNECTED is broadcast with the uuid in both cases.
			synchronized (devices) {
				DMCRenderItem device = findDevice(uuid);
				if (device == null) {
					device = new DMCRenderItem(uuid, requestName);
					devices.add(device);
				}
			}
			Intent intenttt = new Intent("com.zalnera.androidpad.ui.transfer.TransferUIReceiver.ACTION_RECEIVER_DEVICE_CONNECTED");
			intenttt.putExtra("uuid", uuid);
			context.sendBroadcast(intenttt);
		}
			break;
		case 126: {
			String uuid = bundle.getString("uuid");
			String filename = bundle.getString("filename");
			String filepath = bundle.getString("filepath");
			String thumbfilepath = bundle.getString("thumbfilepath");
			String transportid = bundle.getString("transportId");
			Logger.e("uuid:" + uuid);
			DMCRenderItem device = findDevice(uuid);
			// An incoming file is recorded only for a known device. It uses the device's stored
			// name and the transfer/receiver mime type that TransferHistoryItemClickListener
			// checks for.
			if (device == null) {
				Logger.e("uuid 不存在:" + uuid);
				return;
			}
			TransferManager.addTransfer(context, "transfer/receiver", uuid,
					device.name, transportid, filepath, filename, thumbfilepath);
		}
			break;
		case 127: {
			bundle.getString("uuid");
			String transportid = bundle.getString("transportId");
			// Looks up the local path before removal, because the path is only available while the
			// transfer is still stored.
			String localFilePath = TransferManager.getLocalFilePath(context, transportid);
			if (!TextUtils.isEmpty(localFilePath)) {
				Toast.makeText(context, "对方取消文件(" + localFilePath + ")的发送", Toast.LENGTH_LONG).show();
			}
			TransferManager.removeTransfer(context, transportid);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;
		// 中间层主动发起的动作
		if ("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_MT".equals(intent.getAction())) {
			// SDK callbacks carry an int key and a Bundle; handleMtCallback receives the
			// application context instead of the receiver's context.
			int key = intent.getIntExtra("key", -1);
			Bundle bundle = intent.getBundleExtra("value");
			Context appContext = context.getApplicationContext();
			handleMtCallback(appContext, key, bundle);
			return;
		} else if ("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_MT_DEVICE_CHANGED".equals(intent.getAction())) {
			Logger.e("DLNASdk_app TransferUIReceiver onReceive ACTION_MT_DEVICE_CHANGED");
			intent.getIntExtra("key", -1);
			Bundle bundle = intent.getBundleExtra("value");
			String uuid = bundle.getString("uuid");
			String firendname = bundle.getString("firendname");
			boolean isadd = bundle.getBoolean("isadd");
			Logger.e("uuid:" + uuid);
			// A missing uuid stops here, so no change broadcast is sent.
			if (uuid == null) {
				Logger.e("DLNASdk_app KEY_CALLBACK_ON_DEVICE_ADD：id null");
				return;
			}
			synchronized (devices) {
				DMCRenderItem device = findDevice(uuid);
				// New uuids are added with deviceType 14 and known ones are removed. A duplicate
				// add or a removal of an unknown uuid changes nothing, but
				// ACTION_SENDER_DEVICE_CHANGED is still broadcast in every case.
				if (isadd) {
					Logger.e("DLNASdk_app device add uuid=" + uuid + " name=" + firendname);
					if (null == device) {
						device = new DMCRenderItem(uuid, firendname);
						device.deviceType = 14;
						devices.add(device);
					}
				} else {
					Logger.e("DLNASdk_app device remove uuid=" + uuid + " name=" + firendname);
					if (null != device) {
						devices.remove(device);
					}
				}
			}
			context.sendBroadcast(new Intent("com.zalnera.androidpad.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CHANGED"));

		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			Logger.e("DLNASdk_app TransferUIReceiver onConnectivity");
			boolean networkAvailable = NetworkUtil.isNetworkAvailable(context);
			if (networkAvailable) {
				Logger.e("DLNASdk_app Receiver onConnectivity network is available");
				Logger.e("DLNASdk_app isNetworkAvailable wifiManager.getWifi ip: " + getLocalIp(context));
				// Runs only a start that startSdk deferred, and only when the SDK is not already
				// running.
				if(startPending && !sdkRunning) {
					startSdkNow(context);
				}
			} else {
				Logger.e("DLNASdk_app Receiver onConnectivity network is not available");
			}
		}
	}

	public static void connectSender(Context context, String uuid) {
		DLNASdkUIReceiver.senderConnect(context, uuid);
	}

	public static void updateReceiverTransport(Context context, String uuid, int success, String transportId, String filename, String url) {
		DLNASdkUIReceiver.receiverUpdateTransportFile(context, uuid, success, transportId, filename, url);
	}

	public static void queryTransportInfo(Context context, String uuid, String transportId) {
		DLNASdkUIReceiver.senderGetTransportFileInfo(context, uuid, transportId);
	}

	/**
	 * Forwards the file to the SDK, records its transport id under the device uuid in
	 * pendingTransfers, and then queries its transport info right away.
	 */
	public static void addSenderTransportFile(Context context, String uuid, String transportid, String path, String name, String thumbpath, boolean isLocalFileType) {
		DLNASdkUIReceiver.senderAddTransportFile(context, uuid, transportid, path, name, thumbpath, isLocalFileType);
		DownloadInfo info = new DownloadInfo();
		info.transportId = transportid;
		synchronized (pendingTransfers) {
			ArrayList<DownloadInfo> downloads = pendingTransfers.get(uuid);
			if (downloads == null) {
				downloads = new ArrayList<DownloadInfo>();
				pendingTransfers.put(uuid, downloads);
			}
			downloads.add(info);
		}
		queryTransportInfo(context, uuid, transportid);
	}

	/*
	 * 初始化并且启动SDK
	 */
	public static void startSdk(Context context, String name, String path, String config, boolean rightNow) {
		// The arguments are kept in static fields because a deferred start reads them later, when
		// onReceive calls startSdkNow.
		sdkName = name;
		sdkPath = path;
		sdkConfig = config;
		if (rightNow) {
			Logger.e("DLNASdk_app startSdk:" + sdkName + " right now");
			startSdkNow(context);
		} else {// 等网络可用才开始启动
			Logger.e("DLNASdk_app startSdk:" + sdkName + " not now, until the network is Available");
			startPending = true;
		}
	}

	/**
	 * Clears transfers and devices, then uninitialises before initialising so that a repeated call
	 * starts from a fresh SDK. It then sets sdkRunning, clears startPending and posts a
	 * SdkStartCheckTask 15 seconds later.
	 */
	public static void startSdkNow(Context context) {
		Logger.e("DLNASdk_app startSdkImpl:" + sdkName);
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if(null != wifiManager) {
			Logger.e("DLNASdk_app startSdk wifiManager.getWifiState(): " + wifiManager.getWifiState());
			Logger.e("DLNASdk_app startSdk wifiManager.getWifi ip: " + getLocalIp(context));
		}
		TransferManager.resetTransfers(context);
		devices.clear();
		// 初始化并启动dlnasdk
		DLNASdkUIReceiver.uninitSdk(context);
		DLNASdkUIReceiver.initSdk(context);
		DLNASdkUIReceiver.startMT(context, sdkName, sdkPath, sdkConfig);
		sdkRunning = true;
		startPending = false;
		handler.postDelayed(new SdkStartCheckTask(context), 15000);
	}

	/*
	 * 移除发送列表文件
	 */
	public static void removeSenderTransportFile(Context context, String uuid, String transportId) {
		DLNASdkUIReceiver.senderRemoveTransportFile(context, uuid, transportId);
	}

	public static void stopSdkDelayed(Context context) {
		// Performs the same immediate stop as restartSdkDelayed and then posts a StopSdkTask
		// stopDelay later with the application context.
		stopSdk(context);
		context = context.getApplicationContext();
		handler.postDelayed(new StopSdkTask(context), stopDelay);
	}

	/**
	 * Reverses startSdkNow: it clears transfers and devices, stops MT, uninitialises the SDK and
	 * clears sdkRunning, leaving startPending unchanged.
	 */
	private static void stopSdk(Context context) {
		Logger.e("DLNASdk_app: stopSdk");
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if(null != wifiManager) {
			Logger.e("DLNASdk_app: stopSdk wifiManager.getWifiState(): " + wifiManager.getWifiState());
			Logger.e("DLNASdk_app startSdk wifiManager.getWifi ip: " + getLocalIp(context));
		}
		TransferManager.resetTransfers(context);
		devices.clear();
		DLNASdkUIReceiver.stopMT(context);
		DLNASdkUIReceiver.uninitSdk(context);
		sdkRunning = false;
	}
}
