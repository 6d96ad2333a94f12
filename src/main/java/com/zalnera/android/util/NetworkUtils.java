package com.zalnera.android.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/** What network the device is on, and the addresses and user agent that requests send. */
public class NetworkUtils {

	/** {@link #getAPNType}: no network. */
	public static final int APN_NONE = -1;
	/** {@link #getAPNType}: wifi. */
	public static final int APN_WIFI = 1;
	/** {@link #getAPNType}: a mobile network through a wap gateway. */
	public static final int APN_WAP = 2;
	/** {@link #getAPNType}: a mobile network with direct internet. */
	public static final int APN_NET = 3;

	/** The User-Agent header of the app's requests; {@link #initUserAgent} fills in the device. */
	public static String USER_AGENT = "Zalnera/1.0 (Android)";

	public static void initUserAgent(Context context) {
		String version = "1.0";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LogUtils.error("user agent: " + e);
		}
		USER_AGENT = "Zalnera/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}

	public static NetworkInfo getActiveNetwork(Context context) {
		if (context == null) return null;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiNetwork(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobileNetwork(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** The active network's {@link ConnectivityManager} type, or -1 without one. */
	public static int getNetworkType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() ? info.getType() : -1;
	}

	/** {@link #APN_WIFI}, {@link #APN_WAP}, {@link #APN_NET} or {@link #APN_NONE}. */
	public static int getAPNType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) return APN_NONE;
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			String extra = info.getExtraInfo();
			return extra != null && extra.toLowerCase().endsWith("wap") ? APN_WAP : APN_NET;
		}
		return APN_WIFI;
	}

	/** The ad request's connection type: 0 unknown, 1 ethernet, 2 wifi, 3 mobile. */
	public static int getConnectionType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) return 0;
		switch (info.getType()) {
			case ConnectivityManager.TYPE_ETHERNET:
				return 1;
			case ConnectivityManager.TYPE_WIFI:
				return 2;
			case ConnectivityManager.TYPE_MOBILE:
				return 3;
			default:
				return 0;
		}
	}

	/** Whether the SIM's operator is China Telecom (MCC/MNC 460 03, 05 or 11). */
	public static boolean isTelecomNet(Context context) {
		if (context == null) return false;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		return "46003".equals(op) || "46005".equals(op) || "46011".equals(op);
	}

	/** The wifi MAC address, "xx:xx:xx:xx:xx:xx", or "" when unknown. */
	public static String getMacAddress(Context context) {
		if (context == null) return "";
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm == null ? null : wm.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/** The MAC address without its colons, upper case. */
	public static String getMacAddressPure(Context context) {
		return getMacAddress(context).replace(":", "").toUpperCase();
	}

	/** The device's first IPv4 address other than loopback, or "" without one. */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements();) {
				NetworkInterface nif = en.nextElement();
				for (Enumeration<InetAddress> addrs = nif.getInetAddresses(); addrs.hasMoreElements();) {
					InetAddress addr = addrs.nextElement();
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error("local ip: " + e);
		}
		return "";
	}
}
