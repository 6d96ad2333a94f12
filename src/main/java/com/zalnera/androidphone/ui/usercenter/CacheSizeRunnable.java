/*
 * Adds up the sizes of four cache directories off the UI thread and sends the total as text to the
 * setting fragment's handler with what set to 2.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Message;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.FileUtil;

import java.io.File;
import java.text.DecimalFormat;

class CacheSizeRunnable implements Runnable {
    final SettingFragment fragment;

    CacheSizeRunnable(SettingFragment settingFragment) {
        fragment = settingFragment;
    }

    @Override
    public void run() {
        double totalSize = FileUtil.getDirSize(new File((DirectoryManager.AD_DIR)));

        totalSize = totalSize + FileUtil.getDirSize(new File((DirectoryManager.VAST_AD_DIR)));

        totalSize = totalSize + FileUtil.getDirSize(new File(DirectoryManager.IMAGE_DIR));

        totalSize = totalSize + FileUtil.getDirSize(new File(DirectoryManager.OLD_VAST_AD_DIR));

        // The "0.0" pattern keeps one decimal place, so a total of 12.34 is sent as "12.3MB".
        DecimalFormat fmt = new DecimalFormat("0.0");
        String size = fmt.format(totalSize);

        size += "MB";

        Message msg = new Message();
        msg.what = 2;
        msg.obj = size;
        fragment.handler.sendMessage(msg);
    }
}
