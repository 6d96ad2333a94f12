/*
 * Restarts loading when a loading view at the head or tail of a LiveListView is clicked. The
 * view's height is set back to the list's loading height, its loading state is reset, and it is
 * laid out again. Then the list's head or tail load callback is called.
 */
package com.zalnera.androidphone.layout;

import android.view.View;
import android.widget.AbsListView;

class LoadMoreClickListener implements android.view.View.OnClickListener {

    final LiveListView listView;
    final BallLoadingView loadingView;

    LoadMoreClickListener(LiveListView listView, BallLoadingView loadingView) {
        this.listView = listView;
        this.loadingView = loadingView;
    }

    public void onClick(View view) {
        // Without a loading listener the click is ignored, and the view keeps its current height
        // and state.
        if (listView.loadingListener != null) {
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) loadingView.getLayoutParams();
            params.height = listView.loadingHeight;
            loadingView.setLoadingState(false, false);
            loadingView.requestLayout();
            // The view is compared by identity with the list's header loading view, so any other
            // view is treated as the footer. The matching complete flag is cleared before the
            // callback runs.
            if (loadingView == listView.headerLoading) {
                listView.headerComplete = false;
                listView.loadingListener.onLoadHead();
            } else {
                listView.footerComplete = false;
                listView.loadingListener.onLoadTail();
            }
        }
    }
}
