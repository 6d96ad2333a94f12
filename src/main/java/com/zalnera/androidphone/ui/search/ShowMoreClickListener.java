/*
 * Starts one load-more request: swaps the load-more text for a loading view and calls the item
 * listener.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class ShowMoreClickListener implements View.OnClickListener {
    final SearchResultListAdapter adapter;

    ShowMoreClickListener(SearchResultListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Taps are ignored while loadingMore is set.
        if (!this.adapter.loadingMore) {
            this.adapter.loadingMore = true;
            this.adapter.loadMoreText.setVisibility(View.GONE);
            this.adapter.loadingView.setVisibility(View.VISIBLE);
            this.adapter.itemListener.onLoadMore();
        }
    }
}
