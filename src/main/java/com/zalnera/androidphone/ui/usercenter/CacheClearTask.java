/*
 * Deletes the files under four cache directories (ads, two VAST ad locations and images) one after
 * another when run, then sends empty message 1 to the handler of the launcher's fragment.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.FileUtil;

import java.io.File;

class CacheClearTask implements Runnable {
    final SettingController launcher;

    CacheClearTask(SettingController launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        FileUtil.deleteAllFiles(new File(DirectoryManager.AD_DIR));
        FileUtil.deleteAllFiles(new File(DirectoryManager.VAST_AD_DIR));
        FileUtil.deleteAllFiles(new File(DirectoryManager.OLD_VAST_AD_DIR));
        FileUtil.deleteAllFiles(new File(DirectoryManager.IMAGE_DIR));
        // Sent only after all four deletions have returned.
        launcher.fragment.handler.sendEmptyMessage(1);
    }
}
