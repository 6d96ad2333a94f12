/*
 * Reacts to content changes by requerying the fragment's download cursor and leaving edit mode,
 * then refreshing the status view.
 */
package com.zalnera.androidphone.ui.download;

import android.database.ContentObserver;
import android.os.Handler;

class DmpContentObserver extends ContentObserver {
    final DownloadDmpListFragment fragment;

    DmpContentObserver(DownloadDmpListFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean content) {
        // The status view below is refreshed even when no cursor is set.
        if (fragment.downloadCursor != null) {
            fragment.downloadCursor.requery();
            fragment.setEditMode(false);
        }
        fragment.statusView.refresh();
    }
}
