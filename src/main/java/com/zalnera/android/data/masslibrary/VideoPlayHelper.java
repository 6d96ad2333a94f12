package com.zalnera.android.data.masslibrary;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtil;

/**
 * Plays a result of the outside searches (the mass library, the detail screen's outside search)
 * in the outside player: the address goes to the player app, or its plug-in, and the caller's
 * callback runs once it is handed on.
 */
public class VideoPlayHelper {

    /** The outside player app and its plug-in, which play the addresses the outside search gives. */
    public static final String PLAYER_PACKAGE = "com.zalnera.player";
    public static final String PLUGIN_PACKAGE = "com.zalnera.player.plugin";

    /** The extra the player reads: the number shown for the video (its episode; 0 or 1 for one video). */
    public static final String EXTRA_TITLE = "title";

    private VideoPlayHelper() {
    }

    public static boolean isPlayerInstalled(Context context) {
        return isInstalled(context, PLAYER_PACKAGE);
    }

    public static boolean isPluginInstalled(Context context) {
        return isInstalled(context, PLUGIN_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the store's page of the player, where it is installed from. */
    public static void installPlayer(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PLAYER_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.error("no store to install the player from: " + e);
        }
    }

    public static boolean isWifi(Context context) {
        return NetworkUtil.isWifi(context);
    }

    public static boolean isMobile(Context context) {
        return NetworkUtil.isMobileNetwork(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /** Whether the device is on a 4G (LTE) mobile network. */
    public static boolean is4G(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE
                && info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE;
    }

    /**
     * Plays the address (title: the number shown for it) in the outside player; done runs on the
     * main thread once it is handed on.
     */
    public static void play(Context context, String url, int title, Runnable done) {
        start(context, url, title, done);
    }

    /**
     * Plays an address that is not a web page (a link only the player reads) in the outside
     * player: the player resolves it to its stream.
     */
    public static void resolvePlayUrl(Context context, String url, int title, Runnable done) {
        start(context, url, title, done);
    }

    private static void start(Context context, String url, int title, Runnable done) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TITLE, title);
        if (isPlayerInstalled(context)) {
            intent.setPackage(PLAYER_PACKAGE);
        } else if (isPluginInstalled(context)) {
            intent.setPackage(PLUGIN_PACKAGE);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.error("no player for " + url + ": " + e);
        }
        if (done != null) {
            new Handler(Looper.getMainLooper()).post(done);
        }
    }
}
