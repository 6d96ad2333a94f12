/*
 * Measures the four cache directories on a worker thread and posts the formatted total to the
 * activity's handler as message 2, which SettingsClearCacheHandler shows in the clear-cache size
 * label.
 */
package com.zalnera.androidphone.ui;

import android.os.Message;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.FileUtil;

import java.io.File;
import java.text.DecimalFormat;

class CacheSizeRunnable implements Runnable {

    final SettingsActivity activity;

    CacheSizeRunnable(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Adds the four directory sizes in whatever unit FileUtil.getDirSize returns; the text
        // below always appends MB.
        double total = FileUtil.getDirSize(new File(DirectoryManager.AD_DIR)) + FileUtil.getDirSize(new File(DirectoryManager.VAST_AD_DIR)) + FileUtil.getDirSize(new File(DirectoryManager.IMAGE_DIR)) + FileUtil.getDirSize(new File(DirectoryManager.OLD_VAST_AD_DIR));
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // Pattern 0.0 keeps one decimal place, so a total of 12.34 becomes 12.3MB.
        String s = decimalFormat.format(total) + "MB";
        Message message = new Message();
        // Code 2 selects the size-label branch of SettingsClearCacheHandler; code 1 means cleanup
        // finished.
        message.what = 2;
        message.obj = s;
        activity.handler.sendMessage(message);
    }
}
