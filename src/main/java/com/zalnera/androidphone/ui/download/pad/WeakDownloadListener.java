/*
 * Relays download events for one DownloadInfo to a DownloadFolderAdapter held through a
 * WeakReference, so a listener that is still registered does not keep the adapter reachable. Each
 * event checks get() first and is dropped once the adapter is collected. Start, pause, failure,
 * task-add and success reload the adapter's items. Delete also calls the adapter's
 * tasksChangedListener, and success also refreshes the serials download view while the detail
 * dialog is showing.
 */
package com.zalnera.androidphone.ui.download.pad;

import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadInfo;

import java.lang.ref.WeakReference;

class WeakDownloadListener extends IDownloadListener.SimpleOnDownloadListener {

    private WeakReference<DownloadFolderAdapter> adapterRef;
    private DownloadInfo downloadInfo;

    public WeakDownloadListener(DownloadFolderAdapter adapter, DownloadInfo downloadInfo) {
        adapterRef = new WeakReference<>(adapter);
        this.downloadInfo = downloadInfo;
    }

    private void notifyUpdate() {
        if (adapterRef != null && adapterRef.get() != null) {
            adapterRef.get().reloadItems();
        }
    }

    @Override
    public void onDelete(int delid) {
        if (adapterRef != null && adapterRef.get() != null) {
            adapterRef.get().reloadItems();
            if (adapterRef.get().tasksChangedListener != null) {
                adapterRef.get().tasksChangedListener.onAllRemoved();
            }
        }
    }

    @Override
    public void onFailure(int vid, int reason) {
       notifyUpdate();
    }

    @Override
    public void onPause(int pauseid) {
        notifyUpdate();
    }

    @Override
    public void onProgress(int vid, float currentSize, float percent) {
        if (vid == downloadInfo.mId) {
            // Only an event for this listener's own task updates its byte count: mTotalBytes 1000
            // and percent 0.25 give mCurrentBytes 250, and the cast truncates any fraction.
            downloadInfo.mCurrentBytes = (long) (downloadInfo.mTotalBytes * percent);
        }
        // 根据id查找当前item
        if (adapterRef != null && adapterRef.get() != null) {
            // Progress redraws just the matching item through notifyItemChanged rather than
            // reloading every item.
            int pos = adapterRef.get().findItemPosition(vid);
            if (pos != 0) {
                adapterRef.get().notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void onStart(int id) {
        notifyUpdate();
    }

    @Override
    public void onSuccess(int id) {
        notifyUpdate();
        if (adapterRef != null && adapterRef.get() != null && adapterRef.get().detailDialog != null && adapterRef.get().detailDialog.isShowing()
                && (adapterRef.get().serialsView != null && adapterRef.get().serialsView.getDownloadView() != null)) {
            adapterRef.get().refreshViews(adapterRef.get().serialsView.getDownloadView().getAdapter(), adapterRef.get().serialsView.getDownloadView(), adapterRef.get().serialsView);
        }
    }

    @Override
    public void onTaskAdd(int id) {
        notifyUpdate();
    }
}
