/*
 * Keeps the app-wide lists of discovered media renderers and media servers, and the DLNA
 * controller's started state, updated from SDK broadcasts and network changes. Device add and
 * remove broadcasts edit each list under a lock on that list and then rebroadcast a change intent
 * for the screens. A caps broadcast fills in a renderer's capability flags. Connectivity changes
 * start the controller on Wi-Fi with DLNA enabled, restart it when the Wi-Fi address changes, and
 * stop it otherwise; the static helpers forward playback commands for a device uuid to the SDK
 * receiver.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.ms.PlayingDeviceRegistry;
import com.zalnera.dlna.DLNASdkUIReceiver;
import com.zalnera.dlna.dmc.DMCConfig;

import java.util.ArrayList;

public class DMCUIReceiver extends BroadcastReceiver {

	/**
	 * Every screen shares this through static access; the edits made by onReceive hold a lock on
	 * the list itself.
	 */
	public static ArrayList<RenderDevice> renderDevices = new ArrayList<RenderDevice>();
	public static ArrayList<Device> dmsDevices = new ArrayList<Device>();;
	public static boolean started = false;
	/**
	 * The Wi-Fi address recorded when the controller was last started, compared on each
	 * connectivity change to detect a network switch.
	 */
	public static String localIp = null;
	private static Context appContext = null;
	
	/**
	 * Linear search by uuid that returns null when no renderer matches; onReceive calls it while
	 * holding the renderDevices lock.
	 */
	public static RenderDevice findRenderDevice(String uuid) {
		for (RenderDevice d : renderDevices) {
			if (d.uuid.equals(uuid)) {
				return d;
			}
		}
		return null;
	}

	
	public static String intToIpAddress(int ipas) {  
		StringBuffer sb = new StringBuffer();
		sb.append(Integer.toString((ipas & 0xFF)));
		sb.append(".").append(Integer.toString(((ipas >> 8) & 0xFF)));
		sb.append(".").append(Integer.toString(((ipas >> 16) & 0xFF)));
		sb.append(".").append(Integer.toString(((ipas >> 24) & 0xFF)));		
		return sb.toString();
	}
	
	public static String getWifiIpAddress(Context context) {
    	WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        return intToIpAddress(ipAddress);
	}
	
	public static void requestPosition(Context context, String uuid) {
		DLNASdkUIReceiver.GetPosition(context, uuid);
	}
	
	public static void seek(Context context, String uuid, long pos) {
		DLNASdkUIReceiver.Seek(context, uuid, pos);
	}
	
	public static void stop(Context context, String uuid, String videoID) {
		DLNASdkUIReceiver.Stop(context, uuid, videoID);
	}
	
	public static void browse(Context context, String uuid, String objectId,
			long index, long count, boolean allSubs) {
		DLNASdkUIReceiver.Browse(context, uuid, objectId, index, count, allSubs);
	}
	
	public static void setMute(Context context, String uuid, boolean mute) {
		DLNASdkUIReceiver.SetMute(context, uuid, mute);
	}
	
	public static Device findDmsDevice(String uuid) {
		for (Device d : dmsDevices) {
			if (d.uuid.equals(uuid)) {
				return d;
			}
		}
		return null;
	}
	
	/**
	 * Only logs when not on Wi-Fi or when already started. Otherwise it records the current Wi-Fi
	 * address and queues the start task on the thread pool; this method itself does not set
	 * started.
	 */
	public static void startDmc(Context context) {
		if (NetworkUtils.isWifiNetwork(context) && !started) {
			localIp = getWifiIpAddress(context);
			ThreadPool.add( new DlnaStartTask(context) );
			appContext = context;
		} else {
			LogUtils.error("DLNASdk_app: WIFI Network is not Available, so we don't start Dmc");
		}
	}
	
	public static void requestState(Context context, String uuid) {
		DLNASdkUIReceiver.GetState(context, uuid);
	}
	
	public static void setVolume(Context context, String uuid, long volume) {
		DLNASdkUIReceiver.SetVolume(context, uuid, volume);
	}
	
	/**
	 * The lists are emptied before the three broadcasts so listeners refresh against empty lists.
	 * The SDK is then stopped and uninitialized, and started is cleared so a later startDmc can
	 * run again.
	 */
	public static void stopDmc(Context context) {
		if (started) {
			LogUtils.error("DLNASdk_app: stopDmc");
			renderDevices.clear();
			dmsDevices.clear();
			PlayingDeviceRegistry.playingDevices.clear();
	    	context.sendBroadcast(new Intent("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMS_DEVICE_CONNECTED"));
	    	context.sendBroadcast(new Intent("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED"));
    		context.sendBroadcast(new Intent("com.zalnera.androidphone.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK"));
    		DLNASdkUIReceiver.stopDMC(context);
    		started = false;
    		appContext = null;
    		DLNASdkUIReceiver.uninitSdk(context);
		}
	}
	
	public static void requestVolume(Context context, String uuid) {
		DLNASdkUIReceiver.GetVolume(context, uuid);
	}
	
	public static void play(Context context, String uuid) {
		DLNASdkUIReceiver.Play(context, uuid);
	}
	
	public static void pause(Context context, String uuid) {
		DLNASdkUIReceiver.Pause(context, uuid);
	}
	
    @Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null) {
			if("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMR_DEVICE_CHANGED".equals(intent.getAction())) {
				LogUtils.error("DLNASdk_app DMCUIReceiver onReceive ACTION_DMR_DEVICE_CHANGED");
				// A missing uuid ends handling without the change broadcast. Adding a uuid already
				// listed, or removing one not listed, changes nothing but still rebroadcasts.
				int key = intent.getIntExtra("key", -1);
				Bundle bundle = intent.getBundleExtra("value");
				String id = bundle.getString("uuid");
				String name = bundle.getString("firendname");
				String image = bundle.getString("image");
				boolean isadd = bundle.getBoolean("isadd");
				LogUtils.error("uuid:" + id);
				if(id == null) {
					LogUtils.error("DLNASdk_app dmr KEY_CALLBACK_ON_DEVICE_ADD id null");
					return;
				}

				synchronized(renderDevices) {
					RenderDevice d = findRenderDevice(id);
					if(isadd) {
						LogUtils.error("DLNASdk_app dmr device add uuid=" + id + " name=" + name);
						if(d == null) {
							d = new RenderDevice(id,name,image);
							d.type = 11;
							renderDevices.add(d);
							// Capabilities are requested only for a newly added renderer; the
							// reply arrives as ACTION_DMC with key 150.
							DLNASdkUIReceiver.GetCaps(context, id);
						}
					} else 	{
						LogUtils.error("DLNASdk_app dmr device remove uuid=" + id + " name=" + name);
						if(d != null) {
							renderDevices.remove(d);
						}
					}
				}				
				context.sendBroadcast(new Intent("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED"));
			} else if("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMS_DEVICE_CHANGED".equals(intent.getAction())) {
				LogUtils.error("DLNASdk_app DMCUIReceiver onReceive ACTION_DMS_DEVICE_CONNECTED");
				int key = intent.getIntExtra("key", -1);
				Bundle bundle = intent.getBundleExtra("value");
				String id = bundle.getString("uuid");
				String name = bundle.getString("firendname");
				String logo = bundle.getString("logourl");
				boolean isadd = bundle.getBoolean("isadd");
				LogUtils.error("uuid:" + id);
				if(id == null) {
					LogUtils.error("DLNASdk_app KEY_CALLBACK_ON_DEVICE_ADD id null");
					return;
				}

				synchronized(dmsDevices) {
					Device d = findDmsDevice(id);
					if(isadd) {
						LogUtils.error("DLNASdk_app dms device add uuid=" + id + " name=" + name);
						if(d == null) {
							d = new Device(id,name,logo);
							// Unlike renderers, server devices are not asked for capabilities.
							d.type = 12;
							dmsDevices.add(d);
						}
					} else 	{
						LogUtils.error("DLNASdk_app dms device remove uuid=" + id + " name=" + name);
						if(d != null) {
							dmsDevices.remove(d);
						}
					}
				}
				
				context.sendBroadcast(new Intent("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMS_DEVICE_CONNECTED"));
			} else if("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC".equals(intent.getAction())) {
				int msg = intent.getIntExtra("key", -1);
				Bundle bundle = intent.getBundleExtra("value");
				String id = bundle.getString("uuid");
				String caps = bundle.getString("caps");
				switch(msg) {
				// Only key 150 is handled, and caps for a uuid not in the renderer list are
				// dropped.
				case 150:
					LogUtils.error("DLNASdk_app DMCUIReceiver onReceive ACTION_DMC KEY_CALLBACK_DMC_ON_GETCAPS caps="+caps);
					RenderDevice rd = findRenderDevice(id);
					if(rd != null) {
						// Caps arrive as comma-separated tokens. NETWORK, PPVOD and ZALNERA only
						// ever set their flag to true. Any other token goes to the DMC device-type map, and the
						// last non-null type it yields wins.
						String[] caps_ = caps.split(",");
						for(String temp: caps_) {
							if("NETWORK".equals(temp)) {
								rd.supportNETWORK = true;
							} else if("PPVOD".equals(temp)) {
								rd.supportPPVOD = true;
							} else if("ZALNERA".equals(temp)) {
								rd.supportZALNERA = true;
							} else {
								temp = DMCConfig.getDeviceType(temp);
								if( temp != null) {
									rd.deviceType = temp;
								}
							}
						}
					}
					break;
				}
			} else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				LogUtils.error("DLNASdk_app DMCUIReceiver onConnectivity");
				if(NetworkUtils.isWifiNetwork(context) && DownloadHelper2.getInstance(context).isDlnaEnabled()) {
					LogUtils.error("DLNASdk_app DMCUIReceiver onConnectivity network is available");
					String newip = getWifiIpAddress(context);
					if(localIp != null && !localIp.equals(newip)) {
						LogUtils.error("DLNASdk_app isNetworkAvailable wifi change so we restart dlna");
						stopDmc(context);
						startDmc(context);
					} else {
						startDmc(context);
					}
				}else	{
					LogUtils.error("DLNASdk_app DMCUIReceiver onConnectivity network is not available");
					// Leaving Wi-Fi, or DLNA being disabled, stops a running controller and
					// empties the device lists.
					if(started) {
						stopDmc(context);
					}
				}
			}
		}
	}
}
