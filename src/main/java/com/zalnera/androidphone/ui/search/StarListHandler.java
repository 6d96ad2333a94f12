/*
 * Applies star search results to StarListDialog on the handler's looper thread. A success carries
 * the keyword it was requested for and fills the adapter only if that still equals the dialog's
 * keyword, so a late reply for an older query changes only visibility, not rows. A failure shows
 * the empty view if nothing was ever loaded, and otherwise marks the footer as having no more
 * data.
 */
package com.zalnera.androidphone.ui.search;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

class StarListHandler extends Handler {
    
    WeakReference<StarListDialog> dialogRef;
    
    public StarListHandler(StarListDialog dialog) {
        this.dialogRef = new WeakReference<StarListDialog>(dialog);
        this.dialog = dialogRef.get();
    }
    
    public static final int MSG_LOAD_FAILED = 17;
    
    public static final int MSG_LOAD_OK = 18;

    StarListDialog dialog;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every reply re-enables pull-up loading, whatever the outcome.
        dialog.listView.setPullLoadEnable(true);
        switch (msg.what) {
            case MSG_LOAD_OK:
                dialog.finishLoadMore();
                dialog.hasLoaded = true;
                dialog.listView.setVisibility(View.VISIBLE);
                dialog.progressView.setVisibility(View.GONE);
                dialog.emptyView.setVisibility(View.GONE);
                String keyword = (String) msg.obj;
                // The all-stars button shows whenever a keyword filter is active.
                if (TextUtils.isEmpty(dialog.keyword)) {
                    dialog.allStarsView.setVisibility(View.GONE);
                } else {
                    dialog.allStarsView.setVisibility(View.VISIBLE);
                }
                if (dialog.keyword.equals(keyword)) {
                    if (dialog.starAdapter == null) {
                        dialog.starAdapter = new StarListAdapter(dialog.context);
                        dialog.listView.setAdapter(dialog.starAdapter);
                    }
                    if (dialog.clearOnLoad) {
                        dialog.listView.setAdapter(dialog.starAdapter);
                    }
                    // dialog.stars holds only the newest page because the task clears it first, so
                    // with clearOnLoad false that page is added after the rows already shown.
                    dialog.starAdapter.setStars(dialog.stars, dialog.clearOnLoad);
                }
                break;
            case MSG_LOAD_FAILED:
                dialog.finishLoadMore();
                // Failing with nothing ever loaded shows the empty view; failing after a success
                // counts as the end of data and clears hasLoaded, so the next load-more asks for
                // the same pageIndex again.
                if (!dialog.hasLoaded
                        && (dialog.starAdapter == null || dialog.starAdapter.getCount() == 0)) {
                    dialog.listView.setVisibility(View.GONE);
                    dialog.progressView.setVisibility(View.GONE);
                    dialog.emptyView.setVisibility(View.VISIBLE);
                } else {
                    dialog.hasLoaded = false;
                    dialog.listView.setFooterNoMoreData();
                }
                break;
        }
    }
}
