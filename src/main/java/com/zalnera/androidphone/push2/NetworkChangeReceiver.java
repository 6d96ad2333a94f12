/*
 * Reacts to connectivity broadcasts registered by the push service. On a usable non-mobile network
 * it starts device registration and schedules the polling alarm; otherwise it cancels the alarm.
 */
package com.zalnera.androidphone.push2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

/**
 * 网络切换接收器
 */
class NetworkChangeReceiver extends BroadcastReceiver {
	//推送后台服务
	final NotificationService service;	
	
	NetworkChangeReceiver(NotificationService service) {
		this.service = service;
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The network info extra is only logged; the decision below asks the service for the
		// current network state instead.
		NetworkInfo nwi = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		if(nwi != null) {
			LogUtils.error(nwi.toString());
		}
		
		// 网络可用且非移动网络时，启动注册和轮询定时器
		if (NetworkUtils.isNetworkAvailable(service) && !NetworkUtils.isMobileNetwork(service)) {
			service.startRegister();
			service.scheduleAlarm();
		} else {
			service.cancelAlarm();
		}
	}

}
