package com.zalnera.androidpad.utils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

/**
 * The pad's device facts (type, ids, addresses), its network checks and the few options the
 * settings screen keeps.
 */
public class DeviceUtils {

	public static final int TYPE_PHONE = 1;

	public static final int TYPE_PAD = 2;

	public static final int TYPE_TV = 3;

	private static final String PREFS = "device_utils";

	private static DeviceUtils instance;

	public static synchronized DeviceUtils getInstance() {
		if (instance == null) {
			instance = new DeviceUtils();
		}
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean isNetworkAvailable(Context context) {
		return DacUtils.isNetworkAvailable(context);
	}

	public boolean isOnline(Context context) {
		return DacUtils.isNetworkConnected(context);
	}

	public boolean isAvailable(Context context) {
		return DacUtils.isNetworkAvailable(context);
	}

	/** The type of the active network (ConnectivityManager.TYPE_*), or -1 with none. */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	public void exit(Activity activity) {
		DacUtils.getInstance().exit(activity);
	}

	public void exitApp(Activity activity) {
		exit(activity);
	}

	public void handleBack(Activity activity) {
		exit(activity);
	}

	/** TV by the UI mode, pad by a large screen, else phone. */
	public static int getDeviceType(Context context) {
		UiModeManager ui = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
		if (ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
			return TYPE_TV;
		}
		return isTablet(context) ? TYPE_PAD : TYPE_PHONE;
	}

	public static boolean isTablet(Context context) {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** The device's own address on the wifi network, dotted, or "" without wifi. */
	public static String getLocalIp(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wm == null || wm.getConnectionInfo() == null ? 0 : wm.getConnectionInfo().getIpAddress();
		if (ip == 0) {
			return "";
		}
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? DacUtils.getUuid(context) : id;
	}

	/** The code the servers know this install by: the device id with the terminal type. */
	public static String getDeviceCode(Context context) {
		return DacUtils.getTerminalType(context) + "_" + getDeviceId(context);
	}

	/** The hardware address of the first interface that has one, as aa:bb:.., or "". */
	public static String getMacAddress() {
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				byte[] mac = nif.getHardwareAddress();
				if (mac == null || mac.length == 0) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0) {
						sb.append(':');
					}
					sb.append(String.format("%02x", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			// no interfaces readable
		}
		return "";
	}

	public static Map<String, String> getClientInfo(Context context) {
		Map<String, String> info = DacUtils.getBaseInfo(context);
		info.put("devicecode", getDeviceCode(context));
		return info;
	}

	public static Map<String, String> getDeviceInfo(Context context) {
		return getClientInfo(context);
	}

	public static Map<String, String> getDeviceParams(Context context) {
		Map<String, String> info = getClientInfo(context);
		info.put("mac", getMacAddress());
		return info;
	}

	/** Low storage: the local play proxy, which caches, stops. */
	public static void shutdown(Context context) {
		LocalProxy.stop(context);
	}

	public static void applyTouchStyle(View view) {
		if (view != null) {
			view.setFocusableInTouchMode(false);
			view.setClickable(true);
		}
	}

	/** Sharing what is watched, on unless turned off in the settings. */
	public static boolean isOptionEnabled(Context context) {
		return prefs(context).getBoolean("share_enabled", true);
	}

	public static void setOptionEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean("share_enabled", enabled).commit();
	}

	public static boolean isAppRecommendEnabled(Context context) {
		return prefs(context).getBoolean("app_recommend", true);
	}

	/** On a mobile network pictures and news are not fetched in save-traffic mode. */
	public static boolean isSaveTrafficMode(Context context) {
		return prefs(context).getBoolean("save_traffic", false);
	}

	public static void setSaveTrafficMode(Context context, boolean enabled) {
		prefs(context).edit().putBoolean("save_traffic", enabled).commit();
	}

	public static void setDownloadTab(Context context, int tab) {
		prefs(context).edit().putInt("download_tab", tab).commit();
	}

	public static int getDownloadTab(Context context) {
		return prefs(context).getInt("download_tab", 0);
	}

	/** The account and phone number the user bound, kept when the binding succeeds. */
	public static void setBind(Context context, String text, String number) {
		prefs(context).edit().putString("bind_text", text).putString("bind_number", number).commit();
	}

	public static String getBindText(Context context) {
		return prefs(context).getString("bind_text", "");
	}

	public static String getBindNumber(Context context) {
		return prefs(context).getString("bind_number", "");
	}
}
