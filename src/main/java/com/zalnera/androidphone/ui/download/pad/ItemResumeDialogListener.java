/*
 * Confirm handler for the dialog that check may raise when one item is resumed. It runs check
 * again with the third argument false and no listener, keeps the virtual flag, and resumes the
 * same task id only if that passes.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.content.DialogInterface;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;

/** 点击某个条目恢复下载时对话框的确认响应 */
class ItemResumeDialogListener implements DialogInterface.OnClickListener {
    final ItemClickListener itemClick;

    ItemResumeDialogListener(ItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DownloadHelper.check(itemClick.adapter.context, true, false, null, null, "video/virtual".equals(itemClick.info.mMimeType))) {
            DownloadManager.getInstance(itemClick.adapter.context).resumeTask(itemClick.info.mId);
        }
    }
}
