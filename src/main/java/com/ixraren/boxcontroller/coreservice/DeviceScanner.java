package com.ixraren.boxcontroller.coreservice;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Runs a DiscoveryTask on its own thread, broadcasting on the Wi-Fi network's broadcast address
 * (255.255.255.255 when the DHCP info gives none). Replies (100) are passed on to the core
 * handler; a scan with no reply within SCAN_TIMEOUT ms, or one whose socket cannot be opened,
 * ends with "device lost" (101).
 */
public class DeviceScanner {
	private static final String TAG = "DeviceScanner";
	static final long SCAN_TIMEOUT = 20000;

	private final Context context;
	private final Handler coreHandler;
	private final Handler scanHandler;
	private DiscoveryTask task;
	private boolean found;
	private String title;

	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			if (!found) {
				coreHandler.sendEmptyMessage(101);
			}
		}
	};

	public DeviceScanner(Context context, Handler coreHandler) {
		this.context = context;
		this.coreHandler = coreHandler;
		this.scanHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (task == null) {
					return;
				}
				if (msg.what == 100) {
					found = true;
				}
				DeviceScanner.this.coreHandler.sendMessage(
						DeviceScanner.this.coreHandler.obtainMessage(msg.what, msg.obj));
			}
		};
	}

	public void start() {
		found = false;
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		InetAddress broadcast = null;
		if (wifi != null) {
			WifiInfo info = wifi.getConnectionInfo();
			title = info == null ? null : info.getSSID();
			broadcast = broadcastAddress(wifi.getDhcpInfo());
		}
		try {
			if (broadcast == null) {
				broadcast = InetAddress.getByName("255.255.255.255");
			}
			task = new DiscoveryTask(broadcast, scanHandler);
		} catch (SocketException | UnknownHostException e) {
			Log.w(TAG, "cannot scan: " + e);
			coreHandler.sendEmptyMessage(101);
			return;
		}
		new Thread(task, "DeviceScanner").start();
		scanHandler.postDelayed(timeout, SCAN_TIMEOUT);
	}

	/**
	 * The subnet's broadcast address: the host bits of the DHCP address all set. DhcpInfo holds
	 * addresses with the first byte lowest.
	 */
	static InetAddress broadcastAddress(DhcpInfo dhcp) {
		if (dhcp == null || dhcp.ipAddress == 0) {
			return null;
		}
		int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
		byte[] quads = new byte[4];
		for (int k = 0; k < 4; k++) {
			quads[k] = (byte) (broadcast >> (k * 8));
		}
		try {
			return InetAddress.getByAddress(quads);
		} catch (UnknownHostException e) {
			return null;
		}
	}

	public void stop() {
		scanHandler.removeCallbacks(timeout);
		if (task != null) {
			task.close();
			task = null;
		}
	}

	/** The name of the Wi-Fi network scanned, or null. */
	public String getTitle() {
		return title;
	}
}
