package com.zalnera.androidpad.ui.transfer.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.zalnera.android.util.Logger;

import java.lang.reflect.Method;

/**
 * The wifi side of a transfer: the sender opens an open hotspot named "PPTV_TS_" + its model (the
 * receiver looks for that prefix) and hears its state; the receiver remembers the hotspot network
 * it joined so it can be forgotten afterwards.
 */
public class TransferController {

	public static final int STATE_CREATING = 0;
	public static final int STATE_CREATED = 1;
	public static final int STATE_FAILED = 2;
	public static final int STATE_CLOSED = 3;

	/** The hotspot states the system announces (WIFI_AP_STATE_*). */
	private static final int AP_STATE_DISABLED = 11;
	private static final int AP_STATE_ENABLED = 13;
	private static final int AP_STATE_FAILED = 14;

	private static TransferListener stateListener;
	private static BroadcastReceiver apReceiver;
	private static int networkId = -1;

	private final Context context;

	public TransferController(Context context) {
		this.context = context.getApplicationContext();
	}

	public static void setNetworkId(int id) {
		networkId = id;
	}

	/** Starts hearing the hotspot's state for the state listener. */
	public static synchronized void register(Context context) {
		if (apReceiver != null) {
			return;
		}
		apReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				int state = stateOf(intent.getIntExtra("wifi_state", AP_STATE_DISABLED));
				if (stateListener != null) {
					stateListener.onStateChanged(state);
				}
			}
		};
		context.getApplicationContext().registerReceiver(apReceiver, new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"));
	}

	public static synchronized void unregister(Context context) {
		if (apReceiver != null) {
			try {
				context.getApplicationContext().unregisterReceiver(apReceiver);
			} catch (IllegalArgumentException e) {
				Logger.error(e.toString(), e);
			}
			apReceiver = null;
		}
	}

	/** The transfer state of a system hotspot state. */
	static int stateOf(int apState) {
		switch (apState) {
		case AP_STATE_ENABLED:
			return STATE_CREATED;
		case AP_STATE_FAILED:
			return STATE_FAILED;
		case AP_STATE_DISABLED:
			return STATE_CLOSED;
		default:
			return STATE_CREATING;
		}
	}

	public void setStateListener(TransferListener l) {
		stateListener = l;
	}

	/** The listener hears the hotspot, which opens now. */
	public void setListener(TransferListener l) {
		stateListener = l;
		if (l != null) {
			l.onStateChanged(openHotspot() ? STATE_CREATING : STATE_FAILED);
		}
	}

	private boolean openHotspot() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifi == null) {
			return false;
		}
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "PPTV_TS_" + Build.MODEL;
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		try {
			if (wifi.isWifiEnabled()) {
				wifi.setWifiEnabled(false);
			}
			Method method = wifi.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
			return (Boolean) method.invoke(wifi, config, true);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
			return false;
		}
	}
}
