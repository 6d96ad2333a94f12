/*
 * Opens a downloaded apk in the system installer through a view intent that carries the file's URI
 * and the package-archive type.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands a downloaded installer to the system package installer.
 */
class ActivityCallbacks {
    static void installApk(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
