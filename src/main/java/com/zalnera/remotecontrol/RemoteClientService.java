package com.zalnera.remotecontrol;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.zalnera.android.data.common.DebugLog;

public class RemoteClientService extends Service implements RemoteControlCallback {

	public static final String ACTION_CMD		= "com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD";
	public static final String ACTION_CALLBACK	= "com.zalnera.remotecontrol.RemoteClientService.ACTION_CALLBACK";
	
	public static final String EXTRA_KEY		= "key";
	public static final String EXTRA_VALUE		= "value";
	
	public static final int KEY_CMD_INIT			= 1;
	public static final int KEY_CMD_UNINIT 			= 2;
	public static final int KEY_CMD_BIND			= 3;
	public static final int KEY_CMD_UNBIND			= 4;
	public static final int KEY_CMD_UNBIND_ALL		= 5;
	public static final int KEY_CMD_BIND_EXTRA		= 6;
	public static final int KEY_CMD_SEND_COMMAND	= 7;
	
	public static final int KEY_CALLBACK_REMOTE_BEGIN		= 141;
	public static final int KEY_CALLBACK_DEVICE_CHANGED		= 141;
	public static final int KEY_CALLBACK_COMMAND_RESPONSE	= 142;
	public static final int KEY_CALLBACK_INIT				= 143;
	public static final int KEY_CALLBACK_UNINIT				= 144;
	public static final int KEY_CALLBACK_BIND				= 145;
	public static final int KEY_CALLBACK_UNBIND				= 146;
	public static final int KEY_CALLBACK_UNBIND_ALL			= 147;
	public static final int KEY_CALLBACK_BIND_EXTRA			= 148;
	public static final int KEY_CALLBACK_SEND_COMMAND		= 149;
	public static final int KEY_CALLBACK_REMOTE_END			= 160;
	
	
	private RemoteControlClient remoteClient = null;
	private boolean ready = false;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCommandResponse(String uuid, String cmd, int errorno) {
		DebugLog.logDebug("RemoteClientSdk_app", "RemoteClientService onCommandResponse uuid=" + uuid + " cmd="+ cmd + " error=" + errorno);
		
		Bundle dataBundle = new Bundle();
		
		dataBundle.putString("uuid", uuid);
		dataBundle.putString("cmd", cmd);
		dataBundle.putInt("error", errorno);
		
		Intent broadCast = new Intent(ACTION_CALLBACK);
		broadCast.putExtra(EXTRA_KEY, KEY_CALLBACK_COMMAND_RESPONSE);
		broadCast.putExtra(EXTRA_VALUE, dataBundle);
		sendBroadcast(broadCast);
	}

	@Override
	public void onCreate() {
		DebugLog.enabled = true;
		DebugLog.logDebug("RemoteClientSdk_app", "RemoteClientService oncreate");
		super.onCreate();
		
		remoteClient = new RemoteControlClient();
		remoteClient.setCallback(this);
	}

	@Override
	public void onDestroy() {
		DebugLog.logDebug("RemoteClientSdk_app", "RemoteClientService onDestroy");
		super.onDestroy();
		
		if(remoteClient != null){
			remoteClient.uninit();
		}
	}

	@Override
	public void onDeviceStateUpdate(String uuid, String name, int state) {
		DebugLog.logDebug("RemoteClientSdk_app", "RemoteClientService onDeviceStateUpdate uuid=" + uuid + " name=" + name +  " state=" + state);
		
		Bundle dataBundle = new Bundle();
		
		dataBundle.putString("uuid", uuid);
		dataBundle.putString("name", name);
		dataBundle.putInt("state", state);
		
		Intent broadCast = new Intent(ACTION_CALLBACK);
		broadCast.putExtra(EXTRA_KEY, KEY_CALLBACK_DEVICE_CHANGED);
		broadCast.putExtra(EXTRA_VALUE, dataBundle);
		sendBroadcast(broadCast);
	}

	@Override
	public void onNativeCallResponse(String callname, int errorno) {
		DebugLog.logDebug("RemoteClientSdk_app", "onNativeCallResponse name=" + callname + " error=" + errorno);
		int action = 0;
		
		Bundle dataBundle = new Bundle();
		
		if(callname.equals("init")){
			action = KEY_CALLBACK_INIT;
		} else if(callname.equals("uninit")){
			action = KEY_CALLBACK_UNINIT;
		} else if(callname.equals("bind")){
			action = KEY_CALLBACK_BIND;
		} else if(callname.equals("bindExtra")){
			action = KEY_CALLBACK_BIND_EXTRA;
		} else if(callname.equals("unbind")){
			action = KEY_CALLBACK_UNBIND;
		} else if(callname.equals("unbindAll")){
			action = KEY_CALLBACK_UNBIND_ALL;
		} else if(callname.equals("sendcommand")){
			action = KEY_CALLBACK_SEND_COMMAND;
		}
		
		dataBundle.putInt("error", errorno);
		
		Intent broadCast = new Intent(ACTION_CALLBACK);
		broadCast.putExtra(EXTRA_KEY, action);
		broadCast.putExtra(EXTRA_VALUE, dataBundle);
		sendBroadcast(broadCast);		
	}

	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		if(remoteClient == null)
			return ;
		
		if(intent != null && ACTION_CMD.equals(intent.getAction())){
			int key = intent.getIntExtra(EXTRA_KEY, -1);
			Bundle extra = intent.getBundleExtra(EXTRA_VALUE);
			
			switch (key) {
			case KEY_CMD_INIT:
			{
				String uuid = extra.getString("uuid");
				String pname = extra.getString("name");
				String platform = extra.getString("platform");
				String osversion = extra.getString("osv");
				String sdkversion = extra.getString("sv");
				
				remoteClient.init(uuid, pname, platform, osversion , sdkversion);
			}
				break;
				
			case KEY_CMD_UNINIT:
				remoteClient.uninit();
				break;
			
			case KEY_CMD_BIND:
				{
					String uuid = extra.getString("uuid");
					String code = extra.getString("name");
					
					remoteClient.bind(uuid,code);
				}
				break;
				
			case KEY_CMD_UNBIND:
				{
					String uuid = extra.getString("uuid");
					String code = extra.getString("name");
					
					remoteClient.unbind(uuid,code);
				}
				break;
				
			case KEY_CMD_UNBIND_ALL:
				remoteClient.unbindAll();
				break;
				
			case KEY_CMD_BIND_EXTRA:
				{
					String code = extra.getString("code");
					
					remoteClient.bindExtra(code);
				}
				break;
				
			case KEY_CMD_SEND_COMMAND:
				{
					String uuid = extra.getString("uuid");
					String cmd = extra.getString("cmd");
					
					remoteClient.sendCommand(uuid, cmd);
				}
				break;

			default:
				break;
			}
		}
	}
}
