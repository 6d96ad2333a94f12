package com.zalnera.androidphone.ui.search;

import android.view.View;

class ShowMoreClickListener implements View.OnClickListener {
    final SearchResultListAdapter adapter;

    ShowMoreClickListener(SearchResultListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!this.adapter.loadingMore) {
            this.adapter.loadingMore = true;
            this.adapter.loadMoreText.setVisibility(8);
            this.adapter.loadingView.setVisibility(0);
            this.adapter.itemListener.onLoadMore();
        }
    }
}
