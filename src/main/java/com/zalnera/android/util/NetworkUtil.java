/*
 * Forwards the pad and TV screens' network checks to NetworkUtils under their older names, and
 * adds a device name and a local port probe. Several names map to one check.
 */
package com.zalnera.android.util;

import java.io.IOException;
import java.net.ServerSocket;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Build;

/** The pad and TV screens' network helper: the same checks as {@link NetworkUtils}. */
public class NetworkUtil {

	/**
	 * Read once, when this class is initialised; a later NetworkUtils.initUserAgent call replaces
	 * NetworkUtils' string but not this one.
	 */
	public static String userAgent = NetworkUtils.USER_AGENT;

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	/**
	 * isNetworkConnected, isConnected and isAvailable all make the same connected-active-network
	 * check as isNetworkAvailable.
	 */
	public static boolean isNetworkConnected(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	public static boolean isConnected(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	public static boolean isAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	public static boolean isMobileNetwork(Context context) {
		return NetworkUtils.isMobileNetwork(context);
	}

	public static boolean isWifi(Context context) {
		return NetworkUtils.isWifiNetwork(context);
	}

	/** As {@link NetworkUtils#getAPNType}: 1 wifi, 2 and 3 mobile, -1 none. */
	public static int getNetworkType(Context context) {
		// Unlike NetworkUtils.getNetworkType, this returns the APN code rather than
		// ConnectivityManager's type.
		return NetworkUtils.getAPNType(context);
	}

	public static NetworkInfo getNetworkState(Context context) {
		return NetworkUtils.getActiveNetwork(context);
	}

	public static String getLocalIpAddress() {
		return NetworkUtils.getLocalIpAddress();
	}

	public static String getIpAddress() {
		return NetworkUtils.getLocalIpAddress();
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}

	/** Whether a local server socket cannot be opened on the port. */
	public static boolean isPortInUse(int port) {
		ServerSocket socket = null;
		try {
			// A successful bind means the port is free. Any IOException, including a refused bind
			// for reasons other than another listener, is reported as in use.
			socket = new ServerSocket(port);
			return false;
		} catch (IOException e) {
			return true;
		} finally {
			// Closing the probe socket stops the check itself from holding the port.
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
