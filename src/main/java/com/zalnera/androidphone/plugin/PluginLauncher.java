/*
 * Starts an activity inside a plugin apk that DynamicLoadManager manages. If the plugin is
 * unverified or its apk file is missing, a toast shows, a download starts, and the call returns
 * false; the download listener only logs, so the user must launch again. Otherwise the apk's
 * manifest is read without installing it, the named activity (or else the first one declared) is
 * chosen, and the intent is sent to that component in the apk's package.
 */
package com.zalnera.androidphone.plugin;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.dynamic.DynamicLoadManager;
import com.zalnera.dynamic.LoadListener;

import java.io.File;

/**
 * Opens a screen of a downloaded plugin (the cloud disk, the file transfer...). A plugin that is
 * not on the device yet is fetched first; the user taps again once it is there. The screen is the
 * one named, else the plugin apk's first screen, started in the package the apk declares.
 */
public class PluginLauncher {

    /** Opens the plugin's first screen with the given extras. */
    public static boolean launch(Context context, DynamicLoadManager.PluginType type, Bundle... extras) {
        Intent intent = new Intent();
        // Null bundles are skipped; putExtras merges each bundle in turn, so a key in a later
        // bundle replaces the same key from an earlier one.
        if (extras != null) {
            for (Bundle extra : extras) {
                if (extra != null) {
                    intent.putExtras(extra);
                }
            }
        }
        return launch(context, type, null, intent);
    }

    /** Opens the plugin screen activityName with intent's extras. */
    public static boolean launch(Context context, DynamicLoadManager.PluginType type, String activityName,
            Intent intent) {
        if (context == null || type == null) {
            return false;
        }
        DynamicLoadManager manager = DynamicLoadManager.getInstance(context);
        String apk = manager.getApkPath(type);
        // Any one of three conditions leads to a download: the plugin is unverified, no path is
        // known, or no file exists at the path.
        if (!manager.isPluginVerified(type) || TextUtils.isEmpty(apk) || !new File(apk).isFile()) {
            Toast.makeText(context, R.string.plugin_loading, Toast.LENGTH_SHORT).show();
            manager.downloadPlugin(type, new PluginFetchListener(type));
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // Reads the package name and activity list from the apk file itself; the result is null
        // when the file cannot be parsed.
        PackageInfo info = pm.getPackageArchiveInfo(apk, PackageManager.GET_ACTIVITIES);
        if (info == null) {
            Toast.makeText(context, R.string.plugin_unavailable, Toast.LENGTH_SHORT).show();
            return false;
        }
        String target = activityName;
        if (TextUtils.isEmpty(target)) {
            ActivityInfo[] activities = info.activities;
            target = activities != null && activities.length > 0 ? activities[0].name : null;
        }
        if (TextUtils.isEmpty(target)) {
            Toast.makeText(context, R.string.plugin_unavailable, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Works on a copy, so the caller's intent does not gain the component or the flag.
        Intent start = intent == null ? new Intent() : new Intent(intent);
        start.setComponent(new ComponentName(info.packageName, target));
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an activity requires a new task.
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(start);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.error("plugin " + type + ": " + e);
            Toast.makeText(context, R.string.plugin_unavailable, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private static final class PluginFetchListener implements LoadListener {
        private final DynamicLoadManager.PluginType type;

        PluginFetchListener(DynamicLoadManager.PluginType type) {
            this.type = type;
        }

        @Override
        public void onProgress(float progress) {
        }

        @Override
        public void onSuccess(String filePath) {
            LogUtils.info("plugin " + type + " ready: " + filePath);
        }

        @Override
        public void onFailure(String msg, int errCode) {
            LogUtils.error("plugin " + type + " not fetched: " + msg + " (" + errCode + ")");
        }
    }
}
