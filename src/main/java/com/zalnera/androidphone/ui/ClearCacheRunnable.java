/*
 * Deletes the files in the four cache directories on a worker thread. It then sends message 1 to
 * the settings handler, which hides the progress overlay and shows the done toast.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.FileUtil;

import java.io.File;

class ClearCacheRunnable implements Runnable {

    final ClearCacheDialogListener dialogListener;

    ClearCacheRunnable(ClearCacheDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void run() {
        FileUtil.deleteAllFiles(new File(DirectoryManager.AD_DIR));
        FileUtil.deleteAllFiles(new File(DirectoryManager.VAST_AD_DIR));
        FileUtil.deleteAllFiles(new File(DirectoryManager.OLD_VAST_AD_DIR));
        FileUtil.deleteAllFiles(new File(DirectoryManager.IMAGE_DIR));
        // This is sent only after all four deletions return, so the overlay stays up for the whole
        // cleanup.
        dialogListener.parent.activity.handler.sendEmptyMessage(1);
    }
}
