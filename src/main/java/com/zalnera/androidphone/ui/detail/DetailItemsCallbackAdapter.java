/*
 * Feeds comment results into a ChannelDetailSubContentFragment. Both callbacks mark data type 7 as
 * present, end the list's load-more state and set whether more pages can be pulled from hasMore.
 * They then append the items to the fragment's item list and refresh its adapter.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.androidphone.comment.CommentListener;
import com.zalnera.androidphone.ui.detail.model.data.DetailItemModel;

import java.util.List;

class DetailItemsCallbackAdapter implements CommentListener<DetailItemModel> {

    final ChannelDetailSubContentFragment fragment;

    DetailItemsCallbackAdapter(ChannelDetailSubContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentsLoaded(List<DetailItemModel> items, boolean reset, int count, boolean hasMore) {
        this.fragment.applyTypeData(7);
        if (this.fragment.listView != null) {
            this.fragment.listView.stopLoadMore();
            this.fragment.listView.setPullLoadEnable(hasMore);
        }

        // A reset load restarts listOffset at 0, while onCommentsPage sets it to the given count
        // instead.
        if (reset) {
            this.fragment.listOffset = 0;
        }

        // Items are only appended here, never cleared, and a null list from the caller is skipped.
        if (this.fragment.items != null && items != null) {
            this.fragment.items.addAll(items);
            this.fragment.notifyAdapterChanged();
        }

    }

    @Override
    public void onCommentsPage(List<DetailItemModel> items, boolean reset, boolean hasMore, int index, int count) {
        this.fragment.applyTypeData(7);
        // In the paged callback a reset sets listOffset to count rather than 0.
        if (reset) {
            this.fragment.listOffset = count;
        }

        if (this.fragment.listView != null) {
            this.fragment.listView.stopLoadMore();
            this.fragment.listView.setPullLoadEnable(hasMore);
        }

        if (this.fragment.items != null) {
            this.fragment.items.addAll(items);
            this.fragment.notifyAdapterChanged();
        }
    }
}
