/*
 * Download callback that redraws a PromotionImageTextView on every state change by calling refresh
 * with its current promotion. The view is held through a WeakReference, so a long-running download
 * does not keep it reachable. Once the view is collected, the callbacks do nothing.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import com.zalnera.android.download.extend.IDownloadListener.SimpleOnDownloadListener;
import com.zalnera.androidphone.ui.download.app.DownloadAppManageActivity;

import java.lang.ref.WeakReference;

class PromotionDownloadListener extends SimpleOnDownloadListener {
    private WeakReference<PromotionImageTextView> viewRef;

    PromotionDownloadListener(PromotionImageTextView view) {
        viewRef = new WeakReference<PromotionImageTextView>(view);
    }

    private void refreshView() {
        if(viewRef != null && viewRef.get() != null) {
            viewRef.get().refresh(viewRef.get().promotion);
        }
    }

    @Override
    public void onDelete(int downloadId) {
        refreshView();
    }

    @Override
    public void onFailure(int downloadId, int reason) {
        refreshView();
    }

    @Override
    public void onPause(int downloadId) {
        refreshView();
    }

    @Override
    public void onStart(int downloadId) {
        refreshView();
    }

    @Override
    public void onSuccess(int downloadId) {
        refreshView();
    }

    @Override
    public void onTaskAdd(int downloadId) {
        refreshView();
        // A newly added task also opens DownloadAppManageActivity's cache page using the view's
        // hostContext.
        if(viewRef != null && viewRef.get() != null) {
            DownloadAppManageActivity.openCachePage(viewRef.get().hostContext, -1);
        }
    }
}
