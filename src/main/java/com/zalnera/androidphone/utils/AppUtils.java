package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.utils.DacUtils;
import com.zalnera.dynamic.DynamicLoadManager;
import com.zalnera.androidphone.layout.SimpleDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide helpers of the phone screens: play counts as text, packages and services on the
 * device, the network, assets, and small view chores.
 */
public class AppUtils {
    private static AppUtils instance;
    /** Whether the player may stream over UDP; the operator free-data modes turn it off. */
    private static volatile boolean udpEnabled = true;

    public static synchronized AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * A count as the screens show it: below 10 000 as it is, then in 万 (10 000) and 亿
     * (100 000 000) with the given number of decimals, rounded half up: 12345 with 1 gives
     * "1.2万".
     */
    public static String formatCount(long count, int decimals) {
        if (count < 10000L) {
            return String.valueOf(count);
        }
        long unit = count < 100000000L ? 10000L : 100000000L;
        String suffix = unit == 10000L ? "万" : "亿";
        BigDecimal value = new BigDecimal(count).divide(new BigDecimal(unit), decimals, BigDecimal.ROUND_HALF_UP);
        return value.stripTrailingZeros().toPlainString() + suffix;
    }

    /** formatCount of a count the servers send as text; text that is no number shows as it is. */
    public static String formatCount(String count, int decimals) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            return formatCount(Long.parseLong(count.trim()), decimals);
        } catch (NumberFormatException e) {
            return count;
        }
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Widens the touch area of a small view by 12 dp on each side, through its parent once the
     * parent is laid out.
     */
    public static void postToParent(final View view) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect area = new Rect();
                view.getHitRect(area);
                int extra = (int) (12 * view.getResources().getDisplayMetrics().density);
                area.inset(-extra, -extra);
                parent.setTouchDelegate(new TouchDelegate(area, view));
            }
        });
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The version code of an installed package, -1 when it is not installed. */
    public static int getPackageVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static int getAppVersionCode(Context context) {
        return getPackageVersionCode(context, context.getPackageName());
    }

    /** This app's version name, "" when the package manager does not know it. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Opens an installed app at its launcher screen; does nothing when it has none. */
    public static void launchApp(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Whether a service of this class runs in this app now. */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service != null && serviceClass.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void setUdpStatus(boolean enabled) {
        udpEnabled = enabled;
    }

    public static void enableUdp(boolean enabled) {
        udpEnabled = enabled;
    }

    /** The bytes of a file in the app's assets, null when it cannot be read. */
    public static byte[] readAssetBytes(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Scrolls a list back to its first row once it has laid out its latest data. */
    public static void scrollToTopDelayed(final AbsListView listView) {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
            }
        }, 100);
    }

    /** The height of the status bar in pixels, 0 when the system does not name one. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static void enableHardwareAcceleration(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /** The device's maker and model, as the remote screens name it to the user. */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** Asks whether to leave the app; yes closes the screen. */
    public void showExitDialog(final Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("content", activity.getString(R.string.exit_app_confirm));
        new SimpleDialog(activity, new SimpleDialog.OnCustomDialogListener() {
            @Override
            public void onConfirm() {
                activity.finish();
            }

            @Override
            public void onCancel() {
            }
        }, bundle).show();
    }

    /**
     * Leaves the app: closes the screen and, when the "exit_download" setting asks for it,
     * pauses the running downloads and lets go of the download service too. Otherwise the
     * downloads go on in the background.
     */
    public void exitApp(Activity activity, boolean exitDownload) {
        if (activity == null) {
            return;
        }
        if (exitDownload) {
            com.zalnera.android.download.extend.DownloadManager downloads =
                    com.zalnera.android.download.extend.DownloadManager.getInstance(activity);
            downloads.pauseAllTasks(false, null);
            downloads.stopDownload(activity);
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Says that an update cannot be saved without an SD card. */
    public void showNoSdCardDialog(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("content", activity.getString(R.string.no_sdcard));
        bundle.putBoolean("cancel", false);
        new SimpleDialog(activity, null, bundle).show();
    }

    /** Plays on a virtual operator's card cost data: the listener plays when the user agrees. */
    public static void showVirtualPlayDialog(Context context, DialogInterface.OnClickListener onPlay) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.virtual_play_tip)
                .setPositiveButton(R.string.confirm, onPlay)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Downloads on a virtual operator's card cost data: onDownload goes on, onCancel (may be null) not. */
    public static void showVirtualDownloadDialog(Context context, DialogInterface.OnClickListener onDownload,
                                                 DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.virtual_download_tip)
                .setPositiveButton(R.string.confirm, onDownload)
                .setNegativeButton(R.string.cancel, onCancel)
                .show();
    }

    /** On mobile data the user is asked first; otherwise the play goes on at once. */
    public static void checkVirtualPlayNetwork(Activity activity, DialogInterface.OnClickListener onPlay) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            showVirtualPlayDialog(activity, onPlay);
        } else if (onPlay != null) {
            onPlay.onClick(null, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /** Asks the media store to read the file (or folder) again, as after files were deleted. */
    public static void scanMediaFile(Context context, File file, MediaScannerConnection.OnScanCompletedListener listener) {
        if (file == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, listener);
    }

    /** The id this device is known by to the other screens of the user (its Android id). */
    public static String getDeviceIdentity(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The client version the reports carry: the app's version name. */
    public static String getClientVersion(Context context) {
        return getVersionName(context);
    }

    /** The SIM's subscriber id, "" when the app may not read it or there is no SIM. */
    public static String getSubscriberId2(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }


    /**
     * The fields every statistics record of the phone screens starts with: the base
     * information of the pad reports and the release channel the app came from.
     */
    public static Map<String, String> buildStatInfo(Context context) {
        Map<String, String> info = new LinkedHashMap<String, String>(DacUtils.getBaseInfo(context));
        String channel = DataService.getReleaseChannel();
        if (!TextUtils.isEmpty(channel)) {
            info.put("channel", channel);
        }
        return info;
    }

    /**
     * Reports the play-record state of the signed-in user to the statistics service ("0" as the
     * user signs out).
     */
    public static void reportPlayRecord(Context context, String state) {
        AccountManager.reportEvent(context, "play_record", state);
    }

    /**
     * The version name of the downloaded P2P streaming plugin (the "ppbox"), read from its apk;
     * "" while the plugin is not there or cannot be read.
     */
    public static String getPpBoxVersion(Context context) {
        try {
            String apk = DynamicLoadManager.getInstance(context).getApkPath(DynamicLoadManager.PluginType.P2PSDK);
            if (TextUtils.isEmpty(apk) || !new File(apk).isFile()) {
                return "";
            }
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk, 0);
            return info != null && info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * The recommended apps worth offering: those whose package is already installed on this
     * device are taken out unless keepInstalled (items without a package name stay). The result
     * is filtered in place and handed back; null stays null.
     */
    public static AppMustRecommandResult filterRecommendList(Context context, AppMustRecommandResult result,
            boolean keepInstalled) {
        if (result == null || result.list == null || keepInstalled) {
            return result;
        }
        java.util.Iterator<AppMustRecommandResult.AppMustRecommandItem> it = result.list.iterator();
        while (it.hasNext()) {
            AppMustRecommandResult.AppMustRecommandItem item = it.next();
            if (item == null || isPackageInstalled(context, item.getPackageName())) {
                it.remove();
            }
        }
        return result;
    }
    /** Most the http mp4 playback may keep in the cache folder, in bytes. */
    private static final long MP4_CACHE_LIMIT = 100L * 1024 * 1024;

    /**
     * Keeps the mp4 files that http playback left in the app's cache folder under
     * MP4_CACHE_LIMIT, removing the oldest first.
     */
    public static void trimMp4Cache(Context context) {
        if (context == null || context.getCacheDir() == null) {
            return;
        }
        File[] files = context.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        java.util.List<File> mp4s = new java.util.ArrayList<File>();
        long total = 0;
        for (File file : files) {
            if (file.isFile() && file.getName().toLowerCase(java.util.Locale.US).endsWith(".mp4")) {
                mp4s.add(file);
                total += file.length();
            }
        }
        java.util.Collections.sort(mp4s, new java.util.Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long d = a.lastModified() - b.lastModified();
                return d < 0 ? -1 : (d > 0 ? 1 : 0);
            }
        });
        for (int i = 0; i < mp4s.size() && total > MP4_CACHE_LIMIT; i++) {
            long length = mp4s.get(i).length();
            if (mp4s.get(i).delete()) {
                total -= length;
            }
        }
    }

    /** Adds a playback's duration (ms) to the total kept for this device's statistics. */
    public void addDownloadTime(Context context, long durationMs) {
        if (context == null || durationMs <= 0) {
            return;
        }
        android.content.SharedPreferences prefs = context.getSharedPreferences("play_stat", Context.MODE_PRIVATE);
        prefs.edit().putLong("download_time", prefs.getLong("download_time", 0L) + durationMs).apply();
    }

    /** The signed-in user's id and token on a playback record (left empty when signed out). */
    public static void fillUserVipInfo(Context context, com.zalnera.android.data.dac.DacPlayEvent event) {
        if (context == null || event == null
                || !com.zalnera.android.data.account.AccountPreferences.getLogin(context)) {
            return;
        }
        event.userId = com.zalnera.android.data.account.AccountPreferences.getUsername(context);
        event.tokenId = com.zalnera.android.data.account.AccountPreferences.getLoginToken(context);
    }

    /**
     * Puts a home-screen shortcut titled data.title with data.bitmap as its icon, opening
     * launchIntent: a pin request to the launcher on Android 8 and later, the launchers'
     * install-shortcut broadcast before. data.added tells whether the shortcut was handed over.
     */
    public static void addShortcut(Context context, Intent launchIntent,
            com.zalnera.android.data.shortcut.ShortcutRequest data) {
        if (context == null || launchIntent == null || data == null || TextUtils.isEmpty(data.title)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.content.pm.ShortcutManager manager = context.getSystemService(android.content.pm.ShortcutManager.class);
            if (manager == null || !manager.isRequestPinShortcutSupported()) {
                data.added = false;
                return;
            }
            Intent intent = new Intent(launchIntent);
            if (intent.getAction() == null) {
                intent.setAction(Intent.ACTION_VIEW);
            }
            android.content.pm.ShortcutInfo.Builder builder = new android.content.pm.ShortcutInfo.Builder(context,
                    SHORTCUT_ID_PREFIX + data.title).setShortLabel(data.title).setIntent(intent);
            if (data.bitmap != null) {
                builder.setIcon(android.graphics.drawable.Icon.createWithBitmap(data.bitmap));
            }
            data.added = manager.requestPinShortcut(builder.build(), null);
        } else {
            Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            install.putExtra(Intent.EXTRA_SHORTCUT_NAME, data.title);
            install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
            if (data.bitmap != null) {
                install.putExtra(Intent.EXTRA_SHORTCUT_ICON, data.bitmap);
            }
            install.putExtra("duplicate", false);
            context.sendBroadcast(install);
            data.added = true;
        }
    }

    /**
     * Whether the shortcut of data.title is on the home screen: the launcher's pinned shortcuts on
     * Android 8 and later; before, the launcher cannot be asked, so whether it was handed over.
     */
    public static boolean isShortcutAdded(Context context, Intent launchIntent,
            com.zalnera.android.data.shortcut.ShortcutRequest data) {
        if (context == null || data == null || TextUtils.isEmpty(data.title)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.content.pm.ShortcutManager manager = context.getSystemService(android.content.pm.ShortcutManager.class);
            if (manager != null) {
                for (android.content.pm.ShortcutInfo info : manager.getPinnedShortcuts()) {
                    if ((SHORTCUT_ID_PREFIX + data.title).equals(info.getId())) {
                        return true;
                    }
                }
            }
        }
        return data.added;
    }

    /** The id of a web page's home-screen shortcut is this and its title. */
    private static final String SHORTCUT_ID_PREFIX = "web_shortcut_";
}
