package com.zalnera.androidpad.utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.Toast;

import com.zalnera.android.data.DataConfig;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.androidpad.R;

/**
 * The pad's device, network and statistics ("DAC") helpers: the base information that every
 * statistics record carries, the network checks the screens make before loading or playing,
 * and the confirmations shown before playing on a mobile network.
 */
public class DacUtils {

	private static final String PREFS = "dac_utils";

	private static final String KEY_UUID = "uuid";

	private static final String KEY_AUTO = "auto_enabled";

	private static final String KEY_STORAGE_ROOT = "storage_root";

	private static DacUtils instance;

	public static synchronized DacUtils getInstance() {
		if (instance == null) {
			instance = new DacUtils();
		}
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** A network is there and can be used (it may still be connecting). */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isAvailable();
	}

	/** A network is connected and data can pass. */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public boolean isAvailable(Context context) {
		return isNetworkAvailable(context);
	}

	public boolean isReady(Context context) {
		return isNetworkConnected(context);
	}

	public boolean isDacReady(Context context) {
		return isNetworkConnected(context);
	}

	/** The account is signed in with a token that has not expired (sharing and syncing need it). */
	public boolean isAuthorized(Context context) {
		return UserSession.isLoginValid(context);
	}

	/** The channel this build is distributed through, as the servers know it. */
	public static String getChannel(Context context) {
		return DataConfig.getChannel();
	}

	/** Downloading needs writable external storage. */
	public boolean isSupported(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Playing needs a connected network. */
	public boolean canPlay(Context context) {
		return isNetworkConnected(context);
	}

	/** The game store opens on its new-server tab when it can load that list. */
	public boolean getDac(Context context) {
		return isNetworkConnected(context);
	}

	public boolean isAppInstalled(Context context, String packageName) {
		if (packageName == null) {
			return false;
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			return info != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void onNoSdcard(Context context) {
		Toast.makeText(context, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
	}

	public void showNoSdcard(Context context) {
		onNoSdcard(context);
	}

	/** Asks before leaving; the positive button finishes the activity. */
	public void exit(final Activity activity) {
		new AlertDialog.Builder(activity).setMessage(R.string.exit_confirm)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	/** Auto play of the next episode, on unless turned off in the settings. */
	public static boolean isAutoEnabled(Context context) {
		return prefs(context).getBoolean(KEY_AUTO, true);
	}

	public static void setAutoEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean(KEY_AUTO, enabled).commit();
	}

	/** A random id made on first use and kept. */
	public static String getUuid(Context context) {
		SharedPreferences sp = prefs(context);
		String uuid = sp.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			sp.edit().putString(KEY_UUID, uuid).commit();
		}
		return uuid;
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}

	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** The terminal the play servers are asked for: a tablet or a phone by the screen's size. */
	public static String getTerminalType(Context context) {
		int size = context.getResources().getConfiguration().screenLayout
				& android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE ? "apad" : "aphone";
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** The fields each statistics record starts with. */
	public static Map<String, String> getBaseInfo(Context context) {
		Map<String, String> info = new LinkedHashMap<String, String>();
		info.put("uuid", getUuid(context));
		info.put("imsi", getImsi(context));
		info.put("model", getDeviceName());
		info.put("os", Build.VERSION.RELEASE);
		info.put("version", getVersionName(context));
		info.put("terminal", getTerminalType(context));
		return info;
	}

	/** The report url with the base information added as query parameters. */
	public static String buildDacUrl(String url, Context context) {
		if (url == null || url.length() == 0) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		for (Map.Entry<String, String> e : getBaseInfo(context).entrySet()) {
			sb.append(sep).append(e.getKey()).append('=').append(encode(e.getValue()));
			sep = '&';
		}
		return sb.toString();
	}

	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/** On a mobile network the listener runs once the user agrees. */
	public static void confirmMobileNetwork(Context context, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setMessage(R.string.play_watch_with_3g)
				.setPositiveButton(R.string.ok, listener)
				.setNegativeButton(R.string.cancel, null).show();
	}

	public static void showMobileNetworkDialog(Context context, DialogInterface.OnClickListener listener) {
		confirmMobileNetwork(context, listener);
	}

	public static void runWithConfirm(Context context, DialogInterface.OnClickListener listener) {
		confirmMobileNetwork(context, listener);
	}

	/** Off wifi the user confirms first; on wifi the listener runs at once. */
	public static void checkDac(Context context, DialogInterface.OnClickListener listener) {
		if (isNetworkConnected(context) && !isMobile(context)) {
			listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
		} else {
			confirmMobileNetwork(context, listener);
		}
	}

	private static boolean isMobile(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** Tells that this device may not play over a mobile network. */
	public static Dialog createDialog(Activity activity) {
		return new AlertDialog.Builder(activity).setMessage(R.string.device_limited)
				.setPositiveButton(R.string.ok, null).create();
	}

	/** Asks the user to move to wifi to play. */
	public static Dialog createNetworkTipDialog(final Activity activity) {
		return new AlertDialog.Builder(activity).setMessage(R.string.network_tip_use_wifi)
				.setPositiveButton(R.string.network_settings, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton(R.string.cancel, null).create();
	}

	/** Moves a gallery one item on, as a right key does, with its scroll animation. */
	public static void scrollToNext(AbsSpinner gallery) {
		gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
	}

	public static void scrollToPrevious(AbsSpinner gallery) {
		gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
	}

	/** An auto-scrolling gallery starts in the middle of its items, so it can turn both ways. */
	public static void initGallery(AbsSpinner gallery) {
		gallery.setSelection(gallery.getCount() / 2);
	}

	/**
	 * A button or box inside a list row must not take the focus, or the row's own click and
	 * long click stop working.
	 */
	public static void track(View view) {
		if (view != null) {
			view.setFocusable(false);
			view.setFocusableInTouchMode(false);
		}
	}

	public static void setupCheckView(View view) {
		track(view);
	}

	public static void decorate(View view) {
		track(view);
	}

	public static void trackView(View view) {
		track(view);
	}

	/** A text item of a scrolling strip is clicked, not focused. */
	public static void attach(View view) {
		if (view != null) {
			view.setClickable(true);
			track(view);
		}
	}

	/** A list shown expanded lays out all of its rows, without its own scrolling. */
	public static void expand(View list) {
		list.setVerticalScrollBarEnabled(false);
		list.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	/** Asks the media scanner to index each file under the folder. */
	public static void scanDirectory(Context context, File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				scanDirectory(context, f);
			} else {
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
			}
		}
	}

	/** The folder that local media lists are read from. */
	public static void setStorageRoot(Context context, File root) {
		prefs(context).edit().putString(KEY_STORAGE_ROOT, root == null ? null : root.getAbsolutePath()).commit();
	}

	public static String getStorageRoot(Context context) {
		return prefs(context).getString(KEY_STORAGE_ROOT, null);
	}

	/** Stops the local play proxy the player started. */
	public static void stopLocalServer(Context context) {
		LocalProxy.stop(context);
	}
}
