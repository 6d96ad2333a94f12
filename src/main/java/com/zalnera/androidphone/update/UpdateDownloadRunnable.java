/*
 * Downloads an update's apk on whatever thread runs it and opens the installer on the file.
 * Progress and failure go into UpdateState's shared fields, which the progress screen it starts
 * polls. upgrading goes true before that screen starts and goes false in the finally block, so the
 * screen's poll stops on both success and failure.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.content.Intent;

import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a forced update into UpdateManager.downloadDir while UpdateProgressActivity shows the
 * progress, then opens the installer.
 */
class UpdateDownloadRunnable implements Runnable {
    final Activity activity;
    final UpdateInfo info;

    UpdateDownloadRunnable(Activity activity, UpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Reset before the progress screen opens, so its first poll does not see the last run's
        // percent or failure.
        UpdateState.progress = 0;
        UpdateState.failed = false;
        UpdateState.upgrading = true;
        activity.startActivity(new Intent(activity, UpdateProgressActivity.class));
        // The file takes the URL's last path segment as its name: .../app-2.3 becomes app-2.3.apk
        // in the download folder.
        String name = info.url.substring(info.url.lastIndexOf('/') + 1);
        if (!name.endsWith(".apk")) {
            name += ".apk";
        }
        File target = new File(UpdateManager.downloadDir, name);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Percent is bytes done over the length the server gave: 4096 of 8192
                        // bytes gives 50. With no length (-1), progress stays at 0 until the loop
                        // ends.
                        UpdateState.progress = (int) (done * 100 / total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            UpdateState.progress = 100;
            ActivityCallbacks.installApk(activity, target);
        } catch (Exception e) {
            LogUtils.error("update download failed: " + e, e);
            UpdateState.failed = true;
            // Removes the partly written file, so a failed download leaves no apk behind.
            target.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            UpdateState.upgrading = false;
        }
    }
}
