/*
 * Holds client-side state for remote-control devices and drives RemoteClientService through
 * intents. The static helpers start, stop and configure the service, bind and unbind devices, and
 * send commands, each as an ACTION_CMD intent with a numeric key and a value Bundle. The receiver
 * handles ACTION_CALLBACK broadcasts. Key 141 updates the static devices and boundDevices lists
 * and rebroadcasts a device change, and key 142 stores command replies by uuid. Other keys up to
 * 160 are forwarded. updateDownloadStatus and queryDownloads pair a sent command with its reply
 * through the responses map, blocking their caller while polling.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.ms.dmc.Device;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.remotecontrol.RemoteClientService;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteClientUIReceiver extends BroadcastReceiver {

	/**
	 * Devices currently reported present; both lists are static and live until uninitSdk clears
	 * them.
	 */
	public static ArrayList<Device> devices = new ArrayList<Device>();

	/**
	 * Devices last seen in state 0, 1 or 2, kept until a state-3 callback removes them.
	 */
	public static ArrayList<Device> boundDevices = new ArrayList<Device>();

	/**
	 * Reply JSON keyed by command uuid, written by onReceive and read and removed by
	 * sendCommandAndWait; every access here is synchronized on this map.
	 */
	private static HashMap<String,String> responses = new HashMap<String,String>();

	/**
	 * Linear search returning the first uuid match or null; it takes no lock itself, and onReceive
	 * wraps its call in the devices lock.
	 */
	public static Device findDevice(String uuid) {
		for (Device device : devices) {
			if (device.uuid.equals(uuid)) {
				return device;
			}
		}

		return null;
	}

	/**
	 * Sends a type "0", event "2" command with the task id and new status. It then returns the
	 * reply's response_code, or "-1" on timeout, an empty reply or any exception. It sleeps while
	 * waiting, so calling it on the main thread would freeze the UI for up to about 20 seconds.
	 */
	public static String updateDownloadStatus(Context context, String uuid,String taskid, String status) {
		LogUtils.error("RemoteClientUIReceiver_app remoteUpdateDownload uuid=" + uuid + " cmdid=" + taskid + " status=" + status);
		try {
			// The same random id goes into the command and is the key under which onReceive stores
			// the reply.
			String cmdid = UUID.randomUUID().toString();
			JSONObject cmdObj = new JSONObject();
			cmdObj.put("uuid", cmdid);
			cmdObj.put("type", "0");
			cmdObj.put("event", "2");
			JSONObject content = new JSONObject();
			content.put("id",taskid);
			content.put("status", status);
			cmdObj.put("content", content);
			String cmd = cmdObj.toString();
			String c_resp = sendCommandAndWait(context, uuid, cmdid, cmd);
			if (!TextUtils.isEmpty(c_resp)) {
				JSONObject resp = new JSONObject(c_resp);
				return resp.getString("response_code");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return "-1";
	}

	/**
	 * Sends event "1" with a status filter. When response_code is "0", each element of the reply's
	 * content array becomes a DownloadInfo; id and title are required and the other fields are
	 * read only when present. The result is null on timeout, a nonzero code or any error,
	 * including a missing id or title, and an empty list for an empty array.
	 */
	public static ArrayList<DownloadInfo> queryDownloads(Context context, String uuid,String status) {
		LogUtils.error("RemoteClientUIReceiver_app remoteQueryDownload uuid:" + uuid + " status:" + status);
		try {
			String cmdid = UUID.randomUUID().toString();
			JSONObject cmdObj = new JSONObject();
			cmdObj.put("uuid", cmdid);
			cmdObj.put("type", "0");
			cmdObj.put("event", "1");
			JSONObject content = new JSONObject();
			content.put("status", status);
			cmdObj.put("content", content);
			
			String cmd = cmdObj.toString();
			String c_resp = sendCommandAndWait(context, uuid, cmdid, cmd);
			ArrayList<DownloadInfo> downloads = null;
			if (!TextUtils.isEmpty(c_resp)) {
				JSONObject resp = new JSONObject(c_resp);
				if ("0".equals(resp.getString("response_code"))) {
					downloads = new ArrayList<DownloadInfo>();
					JSONArray array = resp.getJSONArray("content");
					for(int i=0,length=array.length();i<length;i++){
						JSONObject item = array.getJSONObject(i);
						DownloadInfo info = new DownloadInfo();
						info.mId = ParseUtil.parseInt(item.getString("id"));
						info.mTitle = item.getString("title");
						if(item.has("imageurl")) info.channelImgurl = item.getString("imageurl");
						if(item.has("control")) info.mControl = ParseUtil.parseInt(item.getString("control"));
						if(item.has("totalBytes")) info.mTotalBytes = ParseUtil.parseLong(item.getString("totalBytes"));
						if(item.has("currentBytes")) info.mCurrentBytes = ParseUtil.parseLong(item.getString("currentBytes"));
						if(item.has("speedBytes")) info.mSpeedBytes = ParseUtil.parseLong(item.getString("speedBytes"));
						downloads.add(info);
					}
				}
			}
			return downloads;
		} catch (Throwable e) {
			LogUtils.error(e.toString(), e);
		}

		return null;
	}

	public static void initSdk(Context context) {
		LogUtils.error("RemoteClientUIReceiver_app initSdk uuid=" + AppUtils.getDeviceIdentity(context) + " name="
				+ AppUtils.getDeviceInfo());
		// The service is started once plainly and then again with key 1, carrying this device's
		// identity, name, platform, OS release and app version name.
		context.startService(new Intent(context, RemoteClientService.class));

		Intent intent = new Intent(context, RemoteClientService.class);
		intent.setAction("com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD");
		intent.putExtra("key", 1);
		Bundle value = new Bundle();
		value.putString("uuid", AppUtils.getDeviceIdentity(context));
		value.putString("name", AppUtils.getDeviceInfo());
		value.putString("platform", DataCommon.platform.toString());
		value.putString("osv", Build.VERSION.RELEASE);
		value.putString("sv", PackageUtils.getVersionName(context));
		intent.putExtra("value", value);
		context.startService(intent);
	}

	/**
	 * Passes the given code to the service under key 6.
	 */
	public static void sendBindExtra(Context context, String code) {
		LogUtils.error("RemoteClientUIReceiver_app bindExtra code=" + code);

		Intent intent = new Intent(context, RemoteClientService.class);
		intent.setAction("com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD");
		intent.putExtra("key", 6);
		Bundle value = new Bundle();
		value.putString("code", code);
		intent.putExtra("value", value);
		context.startService(intent);
	}

	public static Device findBoundDevice(String uuid) {
		for (Device device : boundDevices) {
			if (device.uuid.equals(uuid)) {
				return device;
			}
		}

		return null;
	}

	// Polls for the response every 500 ms, giving up after 20 seconds
	private static String sendCommandAndWait(Context context, String uuid, String cmdid, String cmd) {
		String response = null;
		LogUtils.error("RemoteClientUIReceiver_app remoteControl uuid=" + uuid + " cmdid=" + cmdid + " cmd=" + cmd);
		// The clock starts after sending, and the first check comes after one 500 ms sleep, so
		// about 40 checks run before null is returned.
		sendCommand(context, uuid, cmd);
		long startTime = SystemClock.elapsedRealtime();
		while (true) {
			try {
				// An interrupt is only logged, and the loop keeps waiting.
				Thread.sleep(500);
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}

			synchronized (responses) {
				response = responses.get(cmdid);
			}
			if (response != null) {
				// A read reply is removed at once; one that arrives after the timeout stays in the
				// map until uninitSdk clears it.
				synchronized (responses) {
					responses.remove(cmdid);
				}
				break;
			} else {
				long timeDiff = (SystemClock.elapsedRealtime() - startTime);
				if (timeDiff > 20000) {
					response = null;
					break;
				}
			}
		}
		return response;
	}

	/**
	 * Records whether any bound device existed, then clears all three static collections and stops
	 * the service.
	 */
	public static void uninitSdk(Context context) {
		LogUtils.error("RemoteClientUIReceiver_app uninitSdk");
		DownloadHelper2.setHasRemoteDevice(context, !boundDevices.isEmpty());
		boundDevices.clear();
		devices.clear();
		responses.clear();
		context.stopService(new Intent(context, RemoteClientService.class));
	}

	/**
	 * Bind and unbind send the same uuid and name bundle, under keys 3 and 4.
	 */
	public static void bindDevice(Context context, String uuid, String name) {
		LogUtils.error("RemoteClientUIReceiver_app bind uuid=" + uuid + " name=" + name);

		Intent intent = new Intent(context, RemoteClientService.class);
		intent.setAction("com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD");
		intent.putExtra("key", 3);
		Bundle value = new Bundle();
		value.putString("uuid", uuid);
		value.putString("name", name);
		intent.putExtra("value", value);
		context.startService(intent);
	}

	public static void unbindDevice(Context context, String uuid, String name) {
		LogUtils.error("RemoteClientUIReceiver_app unbind uuid=" + uuid + " name=" + name);

		Intent intent = new Intent(context, RemoteClientService.class);
		intent.setAction("com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD");
		intent.putExtra("key", 4);
		Bundle value = new Bundle();
		value.putString("uuid", uuid);
		value.putString("name", name);
		intent.putExtra("value", value);
		context.startService(intent);
	}

	/**
	 * Wraps a raw JSON command for the target uuid under key 7 and returns at once;
	 * sendCommandAndWait adds the wait for a reply.
	 */
	public static void sendCommand(Context context, String uuid, String cmd) {
		LogUtils.error("RemoteClientUIReceiver_app sendCommand uuid=" + uuid + " cmd=" + cmd);

		Intent intent = new Intent(context, RemoteClientService.class);
		intent.setAction("com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD");
		intent.putExtra("key", 7);
		Bundle value = new Bundle();
		value.putString("uuid", uuid);
		value.putString("cmd", cmd);
		intent.putExtra("value", value);
		context.startService(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if ("com.zalnera.remotecontrol.RemoteClientService.ACTION_CALLBACK".equals(action)) {
				int key = intent.getIntExtra("key", -1);
				Bundle value = intent.getBundleExtra("value");

				// Keys outside 141 to 160 and other actions are ignored.
				if (key >= 141 && key <= 160) {
					// 141: device state changed
					if (141 == key) {
						final String uuid = value.getString("uuid");
						final String name = value.getString("name");
						final int type = value.getInt("state");

						// Only states 0 and 2 count as present; every other state, including 1 and
						// 3, removes the device from devices.
						boolean isadded = false;
						if (type == 0 || type == 2) {
							isadded = true;
						} else {
							isadded = false;
						}

						// Bound membership follows other rules: 0, 1 and 2 add the device if
						// absent and set the has-remote-device flag, 3 removes it, and other
						// values leave it. So state 1 keeps a device bound while dropping it from
						// devices.
						if (type == 0 || type == 2 || type == 1) {
							Device bounded_device = findBoundDevice(uuid);
							if (bounded_device == null) {
								Device device = new Device(uuid, name);
								device.type = 13;
								boundDevices.add(device);
								DownloadHelper2.setHasRemoteDevice(context, true);
							}
						} else if (type == 3) {
							Device bounded_device = findBoundDevice(uuid);
							if (bounded_device != null) {
								boundDevices.remove(bounded_device);
							}
						}

						synchronized (devices) {
							Device found_device = findDevice(uuid);
							if (isadded) {
								LogUtils.error("RemoteClientUIReceiver_app remote device add uuid=" + uuid + " name=" + name);
								if (found_device == null) {
									Device device = new Device(uuid, name);
									device.type = 13;
									devices.add(device);
								}
							} else {
								LogUtils.error("RemoteClientUIReceiver_app remote device remove uuid=" + uuid + " name=" + name);
								if (found_device != null) {
									devices.remove(found_device);
								}
							}
						}
						// The callback bundle is copied and rebroadcast with the same key, so
						// listeners see the raw state values.
						Bundle bundle = new Bundle(value);
						Intent deviceIntent = new Intent("com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED");
						deviceIntent.putExtra("key", key);
						deviceIntent.putExtra("value", bundle);
						context.sendBroadcast(deviceIntent);
					// 142: command received
					} else if (142 == key) {
						int errcode = value.getInt("error");
						String cmd = value.getString("cmd");
						// Only error-free callbacks are parsed. After UTF-8 URL decoding, only
						// type "1" messages count as replies and are stored under their uuid
						// field.
						if (errcode == 0) {
							String uuid = "";
							try {
								cmd = URLDecoder.decode(cmd, "UTF-8");
								JSONObject jsonObject = new JSONObject(cmd);
								uuid = jsonObject.getString("uuid");
								String type = jsonObject.getString("type");
								if(!"1".equals(type)){
									return ;
								}
							} catch (Exception e) {
								LogUtils.error(e.toString(), e);
							}

							// A parse failure leaves uuid empty, so nothing is stored and the
							// waiting caller times out.
							if (uuid.length() > 0) {
								synchronized (responses) {
									responses.put(uuid, cmd);
								}
							}
						}
					} else {
						// Keys 143 to 160 are forwarded unchanged as a function-callback
						// broadcast.
						Bundle bundle = new Bundle(value);
						Intent functionIntent = new Intent("com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK");

						functionIntent.putExtra("key", key);
						functionIntent.putExtra("value", bundle);
						context.sendBroadcast(functionIntent);
					}
				}
			}
		}
	}

}
