/*
 * Per-task listener registered by DownloadAdapter.reload() that keeps the grid in step with one
 * task's events. Start, pause, failure, success and task-added events rebuild the whole list, and
 * a deletion also fires the adapter's deleted callback. Progress only updates the shared
 * DownloadInfo and rebinds the row holding the task. The adapter is held weakly, so each callback
 * first checks that it is still reachable and otherwise does nothing.
 */
package com.zalnera.androidphone.ui.download.pad;

import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadInfo;

import java.lang.ref.WeakReference;

class ProgressDownloadListener extends IDownloadListener.SimpleOnDownloadListener {
    /**
     * Weak, so a listener retained by the download manager does not by itself keep the adapter
     * reachable.
     */
    private WeakReference<DownloadAdapter> adapter;
    /**
     * Same object as the one in the adapter's items, so changing its bytes changes what bindItem
     * shows.
     */
    private DownloadInfo info;

    public ProgressDownloadListener(DownloadAdapter adapter, DownloadInfo info) {
        this.adapter = new WeakReference<DownloadAdapter>(adapter);
        this.info = info;
    }
    private void notifyAdapter() {
        if (adapter != null && adapter.get() != null) {
            adapter.get().reload();
        }
    }

    @Override
    public void onDelete(int id) {
        if (adapter != null && adapter.get() != null) {
            adapter.get().reload();
            if (adapter.get().deleteListener != null) {
                adapter.get().deleteListener.onAllDeleted();
            }
        }
    }

    @Override
    public void onFailure(int id, int errorCode) {
        notifyAdapter();
    }

    @Override
    public void onPause(int id) {
        notifyAdapter();
    }

    @Override
    public void onProgress(int id, float speed, float percent) {
        // Only this listener's own task is updated; bytes become total times percent, truncated,
        // so 200 and 0.25 give 50.
        if (id == info.mId) {
            info.mCurrentBytes = (long) (info.mTotalBytes * percent);
        }
        if (adapter != null && adapter.get() != null) {
            // The row comes from findPositionById, which falls back to 0 when the id is no longer
            // listed.
            adapter.get().notifyItemChanged(adapter.get().findPositionById(id));
        }
    }

    @Override
    public void onStart(int id) {
        notifyAdapter();
    }

    @Override
    public void onSuccess(int id) {
        notifyAdapter();
    }

    @Override
    public void onTaskAdd(int id) {
        notifyAdapter();
    }

}
