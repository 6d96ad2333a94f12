package com.zalnera.androidphone.ui.app_recommend;

import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.zalnera.android.download.extend.IDownloadListener;

/**
 * Download listener of an app list: when an app's download is added, finishes, fails or is
 * deleted, the list's buttons are bound again (on the main thread) so they show the new state.
 */
class DownloadAdapterCallback extends IDownloadListener.SimpleOnDownloadListener {

    private final BaseAdapter adapter;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    DownloadAdapterCallback(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onTaskAdd(int id) {
        refresh();
    }

    @Override
    public void onSuccess(int id) {
        refresh();
    }

    @Override
    public void onFailure(int id, int reason) {
        refresh();
    }

    @Override
    public void onDelete(int id) {
        refresh();
    }
}
