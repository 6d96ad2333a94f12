/*
 * Receives callbacks for one download request started from the select panel and shows a toast for
 * the outcome. It shares the panel's toast field, cancelling any toast still showing before making
 * a new one, so toasts do not stack up.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.text.SpannableString;
import android.widget.BaseAdapter;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

class DownloadTaskListener extends IDownloadListener.SimpleOnDownloadListener {

    final PlayerSelectPanel controller;
    final DownloadManager manager;
    final BaseAdapter adapter;

    DownloadTaskListener(PlayerSelectPanel controller, DownloadManager manager, BaseAdapter adapter) {
        this.controller = controller;
        this.manager = manager;
        this.adapter = adapter;
    }

    @Override
    public void onFailure(int taskId, int errorCode) {
        if (controller.toast != null) {
            controller.toast.cancel();
            controller.toast = null;
        }
        // Shown whatever the task id and error code; the failure details are not used.
        controller.toast = ChannelDetailHelper.makeTipToast((CharSequence) "添加下载失败", controller.context);
    }

    @Override
    public void onTaskAdd(int taskId) {
        // The download count is refreshed even when taskId is negative; in that case the old toast
        // is cancelled and no new toast appears.
        controller.refreshDownloadCount();
        if (controller.toast != null) {
            controller.toast.cancel();
            controller.toast = null;
        }
        if (taskId >= 0) {
            // Once the task exists, this listener is detached from it so it gets no further
            // callbacks for that task.
            manager.setDownloadListener(taskId, null);
            SpannableString ss = new SpannableString("已添加下载，请至下载中心查看");
            controller.toast = ChannelDetailHelper.makeTipToast(ss, controller.context);
            if (adapter != null) {
                // Redraws the list so each row's download badge picks up the new task; a null
                // adapter skips this.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
