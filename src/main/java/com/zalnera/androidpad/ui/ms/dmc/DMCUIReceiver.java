/*
 * Keeps the app's view of DLNA media renderers and servers and drives the DLNA SDK on its behalf.
 * The static helpers start and stop the SDK and forward playback, volume and browse requests to
 * DLNASdkUIReceiver by device uuid. Replies and device events come back as broadcasts into
 * onReceive, which updates the shared static renderers and servers lists and then rebroadcasts
 * change intents so screens can reread them. Connectivity broadcasts restart the SDK when the
 * Wi-Fi address changes and stop it when the network goes away.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.ui.ms.CapsParser;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.dlna.DLNASdkUIReceiver;

import java.util.ArrayList;

public class DMCUIReceiver extends BroadcastReceiver {
	
	/**
	 * The UI reads these lists directly. Device events add or remove entries while holding a lock
	 * on the list itself, and stopDmc clears both lists.
	 */
	public static ArrayList<DMCRenderItem> renderers = new ArrayList<DMCRenderItem>();
	public static ArrayList<RemoteDevice> servers = new ArrayList<RemoteDevice>();

	/**
	 * True between a startDmc that actually starts the SDK and the next stopDmc. It keeps startDmc
	 * from starting the SDK twice and makes stopDmc do nothing when the SDK is not running.
	 */
	public static boolean dmcRunning = false;
	/**
	 * Address recorded at the last real start. The connectivity handler compares it with the
	 * current address to choose between a plain start and a restart. stopDmc does not reset it.
	 */
	public static String localIp = null;
	/**
	 * Holds the context given to startDmc while the SDK runs; stopDmc sets it back to null.
	 */
	private static Context appContext = null;

	/**
	 * Scans the list for a matching uuid and returns the first match, or null if none matches. The
	 * device-event handler calls it while holding the renderers lock, so a repeated add cannot
	 * insert a duplicate.
	 */
	public static DMCRenderItem findRenderer(String devId)
	{
		for(DMCRenderItem p :renderers)
		{
			if (p.uuid.equals(devId))
				return p;
		}
		return null;
	}
	
	/**
	 * Same uuid lookup over servers, returning null when no entry matches.
	 */
	public static RemoteDevice findServer(String devId)
	{
		for(RemoteDevice p :servers)
		{
			if (p.uuid.equals(devId))
				return p;
		}
		return null;
	}	
	/**
	 * Prints the four bytes lowest first, so 0x0100A8C0 gives C0, A8, 00, 01, that is 192.168.0.1.
	 */
	public static String ipToString(int i){  
		return (i & 0xFF) + "." +  ((i >> 8) & 0xFF) + "." +  ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
    }
	
	
	/**
	 * Reads the address of the current Wi-Fi connection; an address of 0 gives 0.0.0.0.
	 */
	public static String getLocalIp(Context context) {
    	WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    	WifiInfo wi = wifiManager.getConnectionInfo();
		return ipToString( wi.getIpAddress());
	}

	public static void getPosition(Context context, String uuid)
	{
		DLNASdkUIReceiver.GetPosition(context, uuid);
	}

	public static void seek(Context context, String uuid, long position)
	{
		DLNASdkUIReceiver.Seek(context, uuid, position);
	}

	public static void setUri(Context context, String uuid, String uri)
	{
		DLNASdkUIReceiver.SetUri(context, uuid, uri);
	}

	public static void browse(Context context, String uuid, String objectId, long start, long count, boolean flag)
	{
		DLNASdkUIReceiver.Browse(context, uuid, objectId, start, count, flag);
	}

	public static void setMute(Context context, String uuid, boolean mute)
	{
		DLNASdkUIReceiver.SetMute(context, uuid, mute);
	}
	
	/**
	 * Starts only when a network is available and the SDK is not already running; in every other
	 * case, including when it already runs, it only logs. The address is stored before initSdk and
	 * startDMC so later connectivity changes can be compared against it.
	 */
	public static void startDmc(Context context)
	{
		if(NetworkUtil.isNetworkAvailable(context) && !dmcRunning)
		{
			Logger.error("DLNASdk_app: startDmc");
			localIp=getLocalIp(context);
			DLNASdkUIReceiver.initSdk(context);
			DLNASdkUIReceiver.startDMC(context);
			dmcRunning = true;
			appContext = context;
		}
		else
		{
			Logger.error("DLNASdk_app: WIFI Network is not Available, so we don't start Dmc");
		}
	}

	public static void getState(Context context, String uuid)
	{
		DLNASdkUIReceiver.GetState(context, uuid);
	}

	public static void setVolume(Context context, String uuid, long volume)
	{
		DLNASdkUIReceiver.SetVolume(context, uuid, volume);
	}

	/**
	 * Does nothing unless dmcRunning is set. The lists are emptied before the three broadcasts so
	 * receivers that reload on them see no devices, and the SDK is stopped before it is
	 * uninitialised.
	 */
	public static void stopDmc(Context context)
	{
		if(dmcRunning)
		{	
			Logger.error("DLNASdk_app: stopDmc");
			renderers.clear();
			servers.clear();
			CapsParser.playingDevices.clear();
			context.sendBroadcast(new Intent("com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver.DMS_DEVICE_CONNECTED"));
			context.sendBroadcast(new Intent("com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED"));
			context.sendBroadcast(new Intent("com.zalnera.androidpad.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK"));
			DLNASdkUIReceiver.stopDMC(context);
			dmcRunning = false;
			appContext = null;
			DLNASdkUIReceiver.uninitSdk(context);
		}
	}

	public static void getVolume(Context context, String uuid)
	{
		DLNASdkUIReceiver.GetVolume(context, uuid);
	}

	public static void play(Context context, String uuid)
	{
		DLNASdkUIReceiver.Play(context, uuid);
	}

	public static void pause(Context context, String uuid)
	{
		DLNASdkUIReceiver.Pause(context, uuid);
	}

	public static void stop(Context context, String uuid)
	{
		DLNASdkUIReceiver.Stop(context, uuid);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if ("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMR_DEVICE_CHANGED".equals(intent.getAction())) 
			{
				Logger.error("DLNASdk_app DMCUIReceiver onReceive ACTION_DMR_DEVICE_CHANGED");
				intent.getIntExtra("key",-1);
				Bundle b = intent.getBundleExtra("value");
				
				String uuid = b.getString("uuid");
				String friendname = b.getString("firendname");
				String friendimage = b.getString("image");
				// getBoolean gives false when the key is absent, so such an event is handled as a
				// removal.
				boolean isadd  = b.getBoolean("isadd");
				Logger.error("uuid:"+uuid);
				if(uuid == null)
					Logger.error("DLNASdk_app dmr KEY_CALLBACK_ON_DEVICE_ADD id null");
				else {

					// The lookup and the add or remove happen under one lock, so two events for
					// the same uuid cannot both add it.
					synchronized(renderers)
					{
						DMCRenderItem rendererDev = findRenderer(uuid);
							 
						//this device add
						if(isadd)
						{
							Logger.error("DLNASdk_app dmr device add uuid=" + uuid + " name=" + friendname);
                            
							// A repeated add for a known uuid changes nothing, and removing an
							// unknown uuid is likewise ignored. A new renderer has its
							// capabilities requested at once; the reply arrives later as
							// ACTION_DMC with key 150.
							if(rendererDev == null)
							{
							    DMCRenderItem p = new DMCRenderItem(uuid, friendname, friendimage);
							    p.deviceType=11;
								renderers.add(p);
								
								DLNASdkUIReceiver.GetCaps(context,uuid);
							}
						}
						else//this device  remove
						{
							Logger.error("DLNASdk_app dmr device remove uuid=" + uuid + " name=" + friendname);
							if(rendererDev != null)
						    {
				            	renderers.remove(rendererDev);
						    }
						}
					}
					// Sent for every event that has a uuid, even when the list did not change, so
					// listeners simply reload the list.
					context.sendBroadcast(new Intent("com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED"));
				}
			}
			
			if("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMS_DEVICE_CHANGED".equals(intent.getAction()))
			{
				Logger.error("DLNASdk_app DMCUIReceiver onReceive ACTION_DMS_DEVICE_CONNECTED");

				intent.getIntExtra("key",-1);
				Bundle b = intent.getBundleExtra("value");
				
				String uuid = b.getString("uuid");
				String friendname = b.getString("firendname");
				String logourl = b.getString("logourl");
				boolean isadd  = b.getBoolean("isadd");
				Logger.error("uuid:"+uuid);
				if(uuid == null)
					Logger.error("DLNASdk_app KEY_CALLBACK_ON_DEVICE_ADD id null");
				else {
					
					// Servers follow the same add and remove rules as renderers, without the
					// capability request.
					synchronized(servers)
					{
						RemoteDevice serverDev = findServer(uuid);
						
						//this device add
						if(isadd)
						{
							Logger.error("DLNASdk_app dms device add uuid=" + uuid + " name=" + friendname);
							if(serverDev == null)
							{
							    RemoteDevice p = new RemoteDevice(uuid, friendname, logourl);
							    p.deviceType = 12;
								servers.add(p);
							}

						}
						else//this device  remove
						{
							Logger.error("DLNASdk_app dms device remove uuid=" + uuid + " name=" + friendname);
							if(serverDev != null)
						    {
					            servers.remove(serverDev);
						    }
						}
					}
					context.sendBroadcast(new Intent("com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver.DMS_DEVICE_CONNECTED"));
				}
			}
		
			if("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC".equals(intent.getAction()))
			{
				int valueKey = intent.getIntExtra("key",-1);
				Bundle b = intent.getBundleExtra("value");

				String uuid = b.getString("uuid");
				String caps = b.getString("caps");
				
				switch(valueKey){
				
				// reply to GetCaps: comma separated capability list
				case 150:
				{
					Logger.error("DLNASdk_app DMCUIReceiver onReceive ACTION_DMC KEY_CALLBACK_DMC_ON_GETCAPS caps=" + caps);
					// Replies for a renderer that is no longer in the list are dropped.
					DMCRenderItem p = findRenderer(uuid);
					if(p != null)
					{
						// Each token sets at most one field. The three exact names turn on a flag;
						// any other token goes to CapsValueParser, and a non-null result replaces
						// capsValue, so the last such token wins. For "NETWORK,PPVOD" both flags
						// become true, and this code never sets a flag back to false.
						String[] aa = caps.split(",");
						for(String s:aa)
						{
							if("NETWORK".equals(s)) p.supportsNetwork = true;
							else if("PPVOD".equals(s)) p.supportsPpvod = true;
							else if("ZALNERA".equals(s)) p.supportsZalnera = true;
							else{
							    String s_v = CapsValueParser.parse(s);
							    if(s_v != null)
							    	p.capsValue = s_v;
							}
						}
					}
				}
				break;
				}
			}
			
			// connectivity change
			if("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))
			{
				Logger.error("DLNASdk_app DMCUIReceiver onConnectivity");
				// DLNA runs only when the network is up and DownloadManager is enabled; otherwise
				// a running SDK is stopped.
				if(NetworkUtil.isNetworkAvailable(context) && DownloadManager.getInstance(context).isEnabled())
				{
					Logger.error("DLNASdk_app DMCUIReceiver onConnectivity network is available");
					String newIp = getLocalIp(context);
					if(localIp == null || localIp.equals(newIp))
					{
						startDmc(context);
					}
					else
					{
						Logger.error("DLNASdk_app isNetworkAvailable wifi change so we restart dlna");
						DMCUIReceiver.stopDmc(context);
						DMCUIReceiver.startDmc(context);
					}
					
				}
				else
				{
					Logger.error("DLNASdk_app DMCUIReceiver onConnectivity network is not available");
					if(dmcRunning)
					{
						DMCUIReceiver.stopDmc(context);
					}
				}
			}
		}
		
		
	}
	
}
