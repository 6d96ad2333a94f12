package com.mivaro.fpinterface;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

/**
 * The device features that SimpleDeviceFpInter collects. Each answers "" (or 0) when the device
 * or its permissions do not give the value.
 */
final class DeviceInfoUtils {
	private static final String PREFS = "mivaro_fp";

	/** MD5 (hex, upper case) of the application's first signing certificate. */
	@SuppressLint("PackageManagerGetSignatures")
	static String getSignMd5(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures == null || signatures.length == 0) {
				return "";
			}
			byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** The "gsm.version.baseband" system property. */
	static String getBasebandVersion() {
		try {
			Class<?> properties = Class.forName("android.os.SystemProperties");
			Object value = properties.getMethod("get", String.class, String.class)
					.invoke(null, "gsm.version.baseband", "");
			return value == null ? "" : value.toString();
		} catch (Exception e) {
			return "";
		}
	}

	static String getRadioInfo() {
		String radio = Build.getRadioVersion();
		return radio == null ? "" : radio;
	}

	@SuppressLint("MissingPermission")
	static String getBluetoothInfo(Context context) {
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			return adapter == null || adapter.getAddress() == null ? "" : adapter.getAddress();
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	static String getIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getSubscriberId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	/** Whether an su binary stands in one of the usual places. */
	static boolean hasRoot() {
		String[] places = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
		for (String place : places) {
			if (new File(place).exists()) {
				return true;
			}
		}
		return false;
	}

	/** Width and height in pixels, and the diagonal in inches. */
	static double[] getScreenInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		double width = dm.widthPixels;
		double height = dm.heightPixels;
		double inches = Math.sqrt(Math.pow(width / dm.xdpi, 2) + Math.pow(height / dm.ydpi, 2));
		return new double[] {width, height, inches};
	}

	/** Total memory in bytes. */
	static long getTotalMem(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return 0;
		}
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info.totalMem;
	}

	/** Total and available bytes of the external storage, or null when it is not mounted. */
	static long[] getSdcardStorageInfo() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return storage(Environment.getExternalStorageDirectory());
	}

	/** Total bytes of the data partition. */
	static long getSystemStorageInfo() {
		long[] data = storage(Environment.getDataDirectory());
		return data == null ? 0 : data[0];
	}

	private static long[] storage(File dir) {
		try {
			StatFs fs = new StatFs(dir.getPath());
			return new long[] {fs.getBlockCountLong() * fs.getBlockSizeLong(),
					fs.getAvailableBlocksLong() * fs.getBlockSizeLong()};
		} catch (Exception e) {
			return null;
		}
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	static String getWifiMac(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/** The running processes' names, comma-separated. */
	static String getRunningApps(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null) {
			return "";
		}
		StringBuilder names = new StringBuilder();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (names.length() > 0) {
				names.append(',');
			}
			names.append(process.processName);
		}
		return names.toString();
	}

	static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	static String getAppVersionCodeName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** A random id made on first use and kept in the application's preferences. */
	static synchronized String getUUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String uuid = prefs.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("uuid", uuid).apply();
		}
		return uuid;
	}

	static int getNumberOfCPUCores() {
		return Runtime.getRuntime().availableProcessors();
	}

	/** The sensors' names, comma-separated. */
	static String getSensorList(Context context) {
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sm == null) {
			return "";
		}
		StringBuilder names = new StringBuilder();
		for (Sensor sensor : sm.getSensorList(Sensor.TYPE_ALL)) {
			if (names.length() > 0) {
				names.append(',');
			}
			names.append(sensor.getName());
		}
		return names.toString();
	}
}
