/*
 * Broadcast receiver that, on any intent it receives, clears the serials view's download flags,
 * notifies the list adapter and refreshes the download view's task count. refreshViews runs the
 * same three steps on demand. Targets come from setTargets, and any target left null is skipped.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    private BaseAdapter adapter;
    private BaseSerialsDetailView serialsView;
    private DramaSerialsDownloadView downloadView;

    /**
     * Task: refresh basic views 
     */
    public void refreshViews() {
        if (serialsView != null) {
            serialsView.resetDownloadStates();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (downloadView != null) {
            downloadView.refreshTaskCount();
        }
    }
    
    public void setTargets(BaseAdapter adapter, BaseSerialsDetailView serialsView, DramaSerialsDownloadView downloadView) {
        this.adapter = adapter;
        this.serialsView = serialsView;
        this.downloadView = downloadView;
    }
        
    @Override
    public void onReceive(Context context, Intent intent) {
        if (serialsView != null) {
            serialsView.resetDownloadStates();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (downloadView != null) {
            downloadView.refreshTaskCount();
        }
    }
    
}
