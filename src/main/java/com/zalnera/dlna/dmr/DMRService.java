/*
 * Keeps the DMR side running only while a network is available. On creation it registers a
 * receiver for connectivity changes and asks DMRSdkService to start. Each change is posted to a
 * Handler, which requests a start when the network is connected, or a stop when it is not and no
 * network is available. Both requests are start-service intents to DMRSdkService with the same
 * action, told apart by the integer "key" extra: 8 for start, 9 for stop.
 */
package com.zalnera.dlna.dmr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;

public class DMRService extends android.app.Service {

	/**
	 * Only forwards the change: the NetworkInfo extra goes to the handler as message 0, so the
	 * start or stop decision runs later from the handler's queue.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
				Logger.debug("Receiver onConnectivity");
				NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (info != null) {
					Message message = new Message();
					message.what = 0;
					message.obj = info;
					handler.sendMessage(message);
				} else {
					Logger.debug("NetworkInfo is null");
				}

			}
		}
	};

	/**
	 * A disconnect sends the stop request only when NetworkUtil.isNetworkAvailable also returns
	 * false. A connect always calls startDmr, which checks the same condition again.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			NetworkInfo info = (NetworkInfo) msg.obj;
			if (info != null) {
				Logger.debug(new StringBuilder().append(info.getTypeName()).append(" ").append(info.isConnected()).append(
						" ").append(info.getSubtype()).append(" ").append(info.getSubtypeName()).toString());

				if (info.isConnected()) {
					Logger.debug("info is connected");
					startDmr();
				} else {
					Logger.debug("info is not connected");
					if (!NetworkUtil.isNetworkAvailable(DMRService.this)) {
						stopDmr();
					}
				}
			}

		}

	};

	@Override
	public IBinder onBind(Intent intent) {
		Logger.debug("onUnbind");
		return null;
	}

	@Override
	public void onCreate() {
		Logger.debug("onCreate");
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");// 监听网络状态的变化
		registerReceiver(receiver, filter);
		startDmr();
	}

	@Override
	public void onDestroy() {
		Logger.debug("onDestroy");
		super.onDestroy();

		if (receiver != null) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered. The catch logs it so that stopDmr below still runs.
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				Logger.error(e.toString(), e);
			}
		}
		stopDmr();
	}

	@Override
	public void onRebind(Intent intent) {
		Logger.debug("onRebind");
		super.onRebind(intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Logger.debug("onStart");
		super.onStart(intent, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.debug("onUnbind");
		return super.onUnbind(intent);
	}

	final void startDmr() {
		// Without a network no start request is sent. stopDmr has no such check, so a stop request
		// always reaches DMRSdkService.
		if (NetworkUtil.isNetworkAvailable(this)) {
			Intent intent = new Intent(this, DMRSdkService.class);
			intent.setAction("com.zalnera.dlna.dmr.ACTION_DMR_TV");
			intent.putExtra("key", 8);
			startService(intent);
		}
	}
	
	 final void stopDmr() {
		 Intent intent = new Intent(this, DMRSdkService.class);
			intent.setAction("com.zalnera.dlna.dmr.ACTION_DMR_TV");
			intent.putExtra("key", 9);
			startService(intent);
	}

}
