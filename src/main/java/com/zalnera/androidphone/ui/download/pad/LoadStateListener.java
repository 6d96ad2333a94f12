/*
 * After WeakDownloadListener.onDelete reloads the folder adapter, onAllRemoved sets title state 2
 * for more than one item, or state 1 with both bulk buttons hidden, then refreshes storage.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.view.View;

class LoadStateListener implements TasksChangedListener {
    final DownloadFolderFragment fragment;
    LoadStateListener(DownloadFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAllRemoved() {
        if (fragment.adapter.getItemCount() > 1) {
            fragment.titleBar.setState(2);
        } else {
            fragment.titleBar.setState(1);
            fragment.pauseAllText.setVisibility(View.GONE);
            fragment.startAllText.setVisibility(View.GONE);
        }
        fragment.storageView.refresh();
    }
}
