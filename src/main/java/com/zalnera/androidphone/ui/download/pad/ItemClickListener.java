/*
 * Handles a tap on a download cell or its checkbox, bound by bindItem to one adapter position and
 * the DownloadInfo chosen for that row. In edit mode the tap only flips that position's selection
 * and reports the new count. Otherwise the item type decides whether to pause, resume, play or
 * open a folder view. It reads and writes the adapter's package fields directly.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.view.View;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterClickHandler;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel.ItemData;

class ItemClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    private int position;
    DownloadInfo info;

    public ItemClickListener(DownloadAdapter adapter, int position, DownloadInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isEditMode) { // 编辑模式下只能切换选中状态
            // SparseBooleanArray.get returns false for a missing key, so a position without an
            // entry becomes selected.
            adapter.selected.put(position, !adapter.selected.get(position));
            adapter.notifyItemChanged(position);
            if (adapter.selectionListener != null) {
                adapter.selectionListener.onSelectionChanged(adapter.countSelectedItems(), adapter.isAllSelected());
            }
        } else if (info != null) {
            ItemData item = adapter.items.get(position);
            switch (item.type) {
                case 101:
                    // ItemPausingListener reloads the list once pausing begins.
                    DownloadManager.getInstance(adapter.context).pauseTask(info.mId, true, new ItemPausingListener(ItemClickListener.this));
                    break;
                case 102:
                case 103:
                    ItemResumeDialogListener listener = new ItemResumeDialogListener(ItemClickListener.this);
                    // The last argument tells check whether the task's mime type is video/virtual.
                    // When check returns false, resuming is left to ItemResumeDialogListener.
                    if (DownloadHelper.check(adapter.context, true, true, listener, null, "video/virtual".equals(info.mMimeType))) {
                        DownloadManager.getInstance(adapter.context).resumeTask(info.mId);
                    }
                    break;
                case 104:
                    UsercenterClickHandler.playDownloadedFile(item, adapter.context, 9);
                    break;
                case 105:
                case 106:
                case 107:
                case 108:
                    // Group types open a folder fragment keyed by the representative task's
                    // channelVid and titled with the group name, shown through fragmentHost.
                    DownloadFolderFragment f = DownloadFolderFragment.newInstance(info.channelVid + "", item.name);
                    f.setCallback(adapter.fragmentHost);
                    adapter.fragmentHost.onFragmentSelected(f);
                    break;
            }
        }
    }
}
