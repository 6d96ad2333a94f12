/*
 * Bridges the app and RemoteClientService in both directions. Static methods send commands as
 * ACTION_CMD intents, each with an int key and a value Bundle, while onReceive handles the
 * service's ACTION_CALLBACK broadcasts. Request methods such as addDownload and queryDownload
 * build a JSON command tagged with a fresh random id and send it through sendCommand. They then
 * block in remoteControl, polling responseCache until onReceive files a reply under that id or
 * about 20 seconds pass. Device-state callbacks update the static devices and activeDevices lists
 * and are rebroadcast for the UI. initSdk starts the service, and uninitSdk clears all shared
 * state and stops it.
 */
package com.zalnera.androidpad.ui.ms.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.config.AppSettings;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;
import com.zalnera.androidpad.utils.DacUtils;
import com.zalnera.remotecontrol.RemoteClientService;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteClientUIReceiver extends BroadcastReceiver {
	
	/** 发现的远程设备列表 */
	public static ArrayList<RemoteDevice> devices = new ArrayList<RemoteDevice>();
	
	/**
	 * Holds devices reported with state 0, 1 or 2 and drops them on state 3; other states leave
	 * this list unchanged.
	 */
	public static ArrayList<RemoteDevice> activeDevices = new ArrayList<RemoteDevice>();
	
	/**
	 * Maps a command id to its decoded JSON reply. onReceive writes entries, and remoteControl
	 * removes each one as it is consumed.
	 */
	private static HashMap<String, String> responseCache = new HashMap<String, String>();
	
	// 查找指定uuid的远程设备
	public static RemoteDevice findDevice(String uuid) {
		for (RemoteDevice device : devices) {
			if (device.uuid.equals(uuid)) {
				return device;
			}
		}
		return null;
	}
	
	/**
	 * Sends an event "0" command describing a channel and video, and returns the reply's
	 * response_code. It returns "-1" when no reply arrives within the timeout or when building or
	 * parsing fails.
	 */
	public static String addDownload(Context context, String uuid, DownloadInfo info) {
		try {
			// The remote side's reply must carry this id in its "uuid" field, because onReceive
			// stores the reply under it and remoteControl waits on that key.
			String cmdId = UUID.randomUUID().toString();
			JSONObject j = new JSONObject();
			j.put("uuid", cmdId);
			j.put("type", "0");
			j.put("event", "0");
			Logger.debug("RemoteClientUIReceiver_app remoteAddDownload uuid:" + uuid + " cmdid:" + cmdId);
			
			JSONObject k = new JSONObject();
			// Numeric ids are concatenated with "" so they travel as JSON strings; the other
			// fields are put as they are.
			k.put("channel_id", info.channelId + "");
			k.put("channel_name", info.channelName);
			k.put("channel_type", info.channelType);
			k.put("channel_imageurl", info.imageUrl);
			k.put("video_id", info.videoId + "");
			k.put("video_name", info.videoName);
			
			j.put("content", k);
			String response = remoteControl(context, uuid, cmdId, j.toString());
			
			Logger.debug("response:" + response);
			if (response.length() != 0) {
				JSONObject o = new JSONObject(response);
				return o.getString("response_code");
			}
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		return "-1";
	}
	
	/**
	 * Sends an event "2" command that sets the status of the download identified by cmdId. It
	 * returns the reply's response_code, or "-1" on timeout or error. deleteDownload reuses it
	 * with status "2".
	 */
	public static String updateDownload(Context context, String uuid, String cmdId, String status) {
		Logger.debug("RemoteClientUIReceiver_app remoteUpdateDownload uuid=" + uuid + " cmdid=" + cmdId + " status=" + status);
		try {
			// Only this fresh tmpId is used to match the reply; the cmdId argument is just payload
			// inside content.
			String tmpId = UUID.randomUUID().toString();
			JSONObject j = new JSONObject();
			j.put("uuid", tmpId);
			j.put("type", "0");
			j.put("event", "2");
			
			JSONObject k = new JSONObject();
			k.put("", cmdId);
			k.put("status", status);
			j.put("content", k);
			
			String response = remoteControl(context, uuid, tmpId, j.toString());
			if (!TextUtils.isEmpty(response)) {
				JSONObject o = new JSONObject(response);
				return o.getString("response_code");
			}
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		return "-1";
	}
	
	/**
	 * Sends an event "3" command for one channel. A list is built only when response_code is "0",
	 * and each entry takes its video_id and control values. Null is returned on timeout, on any
	 * other code, or on any Throwable.
	 */
	public static ArrayList<DownloadInfo> queryChannel(Context context, String uuid, String channelId) {
		ArrayList<DownloadInfo> result = null;
		try {
			String cmdId = UUID.randomUUID().toString();
			JSONObject j = new JSONObject();
			j.put("uuid", cmdId);
			j.put("type", "0");
			j.put("event", "3");
			Logger.debug("RemoteClientUIReceiver_app remoteQueryChannel uuid:" + uuid + " cmdid:" + cmdId);
			JSONObject k = new JSONObject();
			k.put("channel_id", channelId);
			j.put("content", k);

			String response = remoteControl(context, uuid, cmdId, j.toString());
			if (response != null && response.length() != 0) {
				JSONObject o = new JSONObject(response);
				String code = o.getString("response_code");
				if ("0".equals(code)) {
					ArrayList<DownloadInfo> list = new ArrayList<DownloadInfo>();
					JSONArray a = o.getJSONArray("content");
					int length = a.length();
					for (int index = 0; index < length; index++) {
						JSONObject obj = a.getJSONObject(index);
						DownloadInfo info = new DownloadInfo();
						info.id = ChannelIdUtil.parseInt(obj.getString(""));
						info.videoId = ChannelIdUtil.parseLong(obj.getString("video_id"));
						info.status = ChannelIdUtil.parseInt(obj.getString("control"));
						list.add(info);
					}
					result = list;
				}
			}
		} catch (Throwable e) {
			Logger.error(e.toString(), e);
		}
		return result;
	}
	
	// 初始化远程模块
	public static void initSdk(Context context) {
		Logger.debug("RemoteClientUIReceiver_app initSdk uuid=" + DacUtils.getUuid(context) + " name=" + DacUtils.getDeviceName());
		// 启动远程服务
		context.startService(new Intent(context, RemoteClientService.class));
		// 初始化远程模块
		Intent intent = new Intent(context, RemoteClientService.class);
		// Sends command key 1 to the service, which was started just above, with this device's
		// uuid, name, platform and system info.
		intent.setAction("com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD");
		intent.putExtra("key", 1);
		Bundle v = new Bundle();
		// 当前设备的名字和uuid
		v.putString("uuid", DacUtils.getUuid(context));
		v.putString("name", DacUtils.getDeviceName());
		v.putString("platform", AppSettings.platform.toString());
		v.putString("", Build.VERSION.RELEASE);
		v.putString("", NetworkUtils.getMacAddress(context));
		intent.putExtra("value", v);
		context.startService(intent);
	}
	
	// 设置绑定码
	public static void bindExtra(Context context, String extra) {
		Logger.debug("RemoteClientUIReceiver_app bindExtra code=" + extra);
		Intent intent = new Intent(context, RemoteClientService.class);
		intent.setAction("com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD");
		// Key 6 passes the code string under "code".
		intent.putExtra("key", 6);
		Bundle v = new Bundle();
		v.putString("code", extra);
		intent.putExtra("value", v);
		context.startService(intent);
	}
	
	/**
	 * Same linear search as findDevice but over activeDevices; this one takes no lock.
	 */
	public static RemoteDevice findActiveDevice(String uuid) {
		for (RemoteDevice device : activeDevices) {
			if (device.uuid.equals(uuid)) {
				return device;
			}
		}
		return null;
	}
	
	public static String deleteDownload(Context context, String uuid, String cmdId) {
		Logger.debug("RemoteClientUIReceiver_app remoteDeleteDownload uuid:" + uuid + " cmdid:" + cmdId);
		return updateDownload(context, uuid, cmdId, "2");
	}
	
	/**
	 * Sends cmd and then checks responseCache every 500 ms. On a hit the entry is removed and
	 * returned. If nothing arrives it returns null once more than 20000 ms have elapsed. For
	 * example, a reply stored 1.2 s after sending is seen at the third check, about 1.5 s in. An
	 * interrupted sleep is only logged, and the loop carries on.
	 */
	private static String remoteControl(Context context, final String uuid, String cmdId, final String cmd) {
		Logger.debug("RemoteClientUIReceiver_app remoteControl uuid=" + uuid + " cmdid=" + cmdId + " cmd=" + cmd);
		sendCommand(context, uuid, cmd);
		final int REFRESH_INTERVAL = 500;
		long startTime = SystemClock.elapsedRealtime();
		String response = null;
		while (true) {
			try {
				Thread.sleep(REFRESH_INTERVAL);
			} catch (Exception e) {
				Logger.error(e.toString(), e);
			}
			response = responseCache.get(cmdId);
			if (response != null) {
				responseCache.remove(cmdId);
				break;
			}
			// The timeout is tested only after each sleep, so a call without a reply lasts roughly
			// 20 to 20.5 seconds.
			if (SystemClock.elapsedRealtime() - startTime > 20000) {
				break;
			}
		}
		return response;
	}
	
	// 反初始化远程模块
	public static void uninitSdk(Context context) {
		Logger.debug("RemoteClientUIReceiver_app uninitSdk");
		// The presence flag is computed from activeDevices before the lists are cleared, so it
		// reports whether any device was active at teardown.
		DownloadManager.setRemoteDevicesPresent(context, !activeDevices.isEmpty());
		activeDevices.clear();
		devices.clear();
		responseCache.clear();
		context.stopService(new Intent(context, RemoteClientService.class));
	}

	/**
	 * Sends an event "1" command filtered by status. When response_code is "0" it maps each
	 * entry's id and title. imageurl, control, totalBytes, currentBytes and speedBytes are read
	 * only if present, so absent ones keep DownloadInfo's defaults. It returns null on timeout, on
	 * a non-zero code or on error.
	 */
	public static ArrayList<DownloadInfo> queryDownload(Context context, String uuid, String status) {
		ArrayList<DownloadInfo> result = null;
		Logger.debug("RemoteClientUIReceiver_app remoteQueryDownload uuid:" + uuid + " status:" + status);
		try {
			String cmdId = UUID.randomUUID().toString();
			JSONObject j = new JSONObject();
			j.put("uuid", cmdId);
			j.put("type", "0");
			j.put("event", "1");
			JSONObject k = new JSONObject();
			k.put("status", status);
			j.put("content", k);

			String response = remoteControl(context, uuid, cmdId, j.toString());
			if (!TextUtils.isEmpty(response)) {
				JSONObject o = new JSONObject(response);
				String code = o.getString("response_code");
				if ("0".equals(code)) {
					ArrayList<DownloadInfo> list = new ArrayList<DownloadInfo>();
					JSONArray a = o.getJSONArray("content");
					int length = a.length();
					for (int index = 0; index < length; index++) {
						JSONObject obj = a.getJSONObject(index);
						DownloadInfo info = new DownloadInfo();
						info.id = ChannelIdUtil.parseInt(obj.getString(""));
						info.title = obj.getString("title");
						if (obj.has("imageurl")) {
							info.imageUrl = obj.getString("imageurl");
						}
						if (obj.has("control")) {
							info.status = ChannelIdUtil.parseInt(obj.getString("control"));
						}
						if (obj.has("totalBytes")) {
							info.totalBytes = ChannelIdUtil.parseLong(obj.getString("totalBytes"));
						}
						if (obj.has("currentBytes")) {
							info.currentBytes = ChannelIdUtil.parseLong(obj.getString("currentBytes"));
						}
						if (obj.has("speedBytes")) {
							info.speedBytes = ChannelIdUtil.parseLong(obj.getString("speedBytes"));
						}
						list.add(info);
					}
					result = list;
				}
			}
		} catch (Throwable e) {
			Logger.error(e.toString(), e);
		}
		return result;
	}
	
	public static void bind(Context context, String uuid, String name) {
		Logger.debug("RemoteClientUIReceiver_app bind uuid=" + uuid + " name=" + name);
		Intent intent = new Intent(context, RemoteClientService.class);
		intent.setAction("com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD");
		// Key 3 binds to the device given by uuid and name; unbind below sends the same Bundle
		// with key 4.
		intent.putExtra("key", 3);
		Bundle v = new Bundle();
		v.putString("uuid", uuid);
		v.putString("name", name);
		intent.putExtra("value", v);
		context.startService(intent);
	}

	public static void unbind(Context context, String uuid, String name) {
		Logger.debug("RemoteClientUIReceiver_app unbind uuid=" + uuid + " name=" + name);
		Intent intent = new Intent(context, RemoteClientService.class);
		intent.setAction("com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD");
		intent.putExtra("key", 4);
		Bundle v = new Bundle();
		v.putString("uuid", uuid);
		v.putString("name", name);
		intent.putExtra("value", v);
		context.startService(intent);
	}
	
	public static void sendCommand(Context context, String uuid, String cmd) {
		Logger.debug("RemoteClientUIReceiver_app sendCommand uuid=" + uuid + " cmd=" + cmd);
		Intent intent = new Intent(context, RemoteClientService.class);
		intent.setAction("com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD");
		// Key 7 carries the target device uuid and the raw JSON command string; remoteControl
		// relies on this to deliver every request.
		intent.putExtra("key", 7);
		Bundle v = new Bundle();
		v.putString("uuid", uuid);
		v.putString("cmd", cmd);
		intent.putExtra("value", v);
		context.startService(intent);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if ("com.zalnera.remotecontrol.RemoteClientService.ACTION_CALLBACK".equals(action)) {
				int key = intent.getIntExtra("key", -1);
				Bundle v = intent.getBundleExtra("value");
				if (key < 141 || key > 160) {
					return;
				}
				if (key == 141) {
					final String uuid = v.getString("uuid");
					String name = v.getString("name");
					int state = v.getInt("state");
					boolean isAdd = false;
					boolean isOnline = false;
					// State decides list membership. With 0 or 2 the device is in both lists. With
					// 1 it is active but removed from devices. With 3 it leaves both lists. Any
					// other state removes it from devices and leaves activeDevices as it was.
					if (state == 0) {
						isAdd = true;
						isOnline = true;
					} else if (state == 2) {
						isAdd = true;
						isOnline = true;
					} else if (state == 1) {
						isOnline = true;
					}
					if (isOnline) {
						if (findActiveDevice(uuid) == null) {
							RemoteDevice device = new RemoteDevice(uuid, name);
							device.deviceType = 13;
							activeDevices.add(device);
							// DownloadManager is told devices are present only when a new active
							// device is added.
							DownloadManager.setRemoteDevicesPresent(context, true);
						}
					} else if (state == 3) {
						RemoteDevice device = findActiveDevice(uuid);
						if (device != null) {
							activeDevices.remove(device);
						}
					}
					synchronized (devices) {
						final RemoteDevice device = findDevice(uuid);
						if (isAdd) {
							Logger.debug("RemoteClientUIReceiver_app remote device add uuid=" + uuid + " name=" + name);
							if (device == null) {
								RemoteDevice d = new RemoteDevice(uuid, name);
								d.deviceType = 13;
								devices.add(d);
							}
						} else {
							Logger.debug("RemoteClientUIReceiver_app remote device remove uuid=" + uuid + " name=" + name);
							if (device != null) {
								devices.remove(device);
							}
						}
					}
					// The callback Bundle is copied and rebroadcast with its original key, so
					// screens such as RemoteDownloadListActivity can refresh.
					Bundle data = new Bundle(v);
					Intent i = new Intent("com.zalnera.androidpad.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED");
					i.putExtra("key", key);
					i.putExtra("value", data);
					context.sendBroadcast(i);
				} else if (key == 142) {
					int error = v.getInt("error");
					String cmd = v.getString("cmd");
					// Only error 0 replies are handled. The URL-decoded text must parse as JSON
					// with type "1". If decoding or parsing fails, cmdId stays empty, nothing is
					// stored, and the waiting remoteControl runs until its timeout.
					if (error == 0) {
						// 收到命令回馈
						String cmdId = "";
						try {
							cmd = URLDecoder.decode(cmd, "UTF-8");
							JSONObject j = new JSONObject(cmd);
							cmdId = j.getString("uuid");
							String type = j.getString("type");
							if (!"1".equals(type))
								return;
						} catch (Exception e) {
							Logger.error(e.toString(), e);
						}
						// 将结果保存至暂存区
						if (cmdId.length() > 0) {
							synchronized (responseCache) {
								responseCache.put(cmdId, cmd);
							}
						}
					}
				} else {
					// Keys 143 to 160 are passed on unchanged under a separate function-callback
					// action.
					Bundle data = new Bundle(v);
					Intent i = new Intent("com.zalnera.androidpad.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK");
					i.putExtra("key", key);
					i.putExtra("value", data);
					context.sendBroadcast(i);
				}
			}
		}
	}

}
