/*
 * Handles a tap on one download row. In edit mode it flips that row's checked flag in the adapter
 * and reports the new selection totals. Otherwise it acts on the row's DownloadInfo by type code:
 * it pauses a running task, resumes a paused one or plays a finished file. The pause and resume
 * callbacks reach the adapter back through this listener.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.view.View;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterClickHandler;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;

/**
 * 点击事件监听,根据不同的type,进行不同的操作
 */
class DownloadItemClickListener implements View.OnClickListener {
    final DownloadFolderAdapter adapter;
    /**
     * Data index into adapter.items and adapter.checkedStates; the edit-mode redraw targets
     * position + 1, so index 0 refreshes adapter row 1.
     */
    private int position;

    /**
     * 构造函数
     * @param position view的位置
     */
    public DownloadItemClickListener(DownloadFolderAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 如果在编辑模式下,那么此按钮是选中状态
        if (adapter.editMode) {
            // 赋值到集合中(取反选中状态)
            adapter.checkedStates.put(position, !adapter.checkedStates.get(position));
            // 刷新列表
            adapter.notifyItemChanged(position + 1);

            // 更新下方所有按钮的状态
            if (adapter.selectionListener != null)
                adapter.selectionListener.onSelectionChanged(adapter.getCheckedCount(), adapter.isAllChecked());
            // Edit mode stops here, so a tap only changes selection and never pauses, resumes or
            // plays.
            return;
        }

        // 非编辑模式
        final UsercenterItemModel.ItemData itemData = adapter.items.get(position);
        // 获取其中的数据
        final DownloadInfo data = (DownloadInfo) itemData.data;
        // A row without a DownloadInfo has nothing to act on, so the tap is dropped.
        if (data == null)
            return;

        switch (itemData.type) {
            // 正在下载
            case 101:
                // 暂停下载任务
                DownloadManager downloadManager = DownloadManager.getInstance(adapter.context);
                // The callback reloads the adapter's items once pausing is reported, so the row
                // shows the new state.
                downloadManager.pauseTask(data.mId, true, new PauseCallbackListener(this));
                break;
            // 暂停状态
            case 102:
            case 103:
                // Passed to the check, which can answer later through a dialog that reruns the
                // resume; a true result here resumes at once.
                final ResumeDialogListener callbackListener = new ResumeDialogListener(this, data);

                // 判断是否可以下载
                if (DownloadHelper.check(adapter.context, true, true, callbackListener, null, "video/virtual".equals(data.mMimeType))) {
                    // 继续下载任务
                    DownloadManager downloadManager1 = DownloadManager.getInstance(adapter.context);
                    downloadManager1.resumeTask(data.mId);
                }
                break;
            // 下载完成
            case 104:
                // 播放此文件
                UsercenterClickHandler.playDownloadedFile(itemData, adapter.context, 9);

                break;
            default:
                break;
        }
    }
}
