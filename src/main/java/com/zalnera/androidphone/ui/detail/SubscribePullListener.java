/*
 * Drives SubscribeActivity paging from pull gestures. A refresh clears the loaded channels and the
 * selection, resets pageIndex to 0 and the selected-count text, then calls requestPage. Load-more
 * requests another page only while hasMore is set.
 */
package com.zalnera.androidphone.ui.detail;

import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView.PullAndRefreshListViewListener;

class SubscribePullListener implements PullAndRefreshListViewListener {
    final SubscribeActivity activity;

    SubscribePullListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A refresh is ignored while isLoading is set; SubscribeMessageHandler clears that flag
        // whenever a result arrives.
        if (!this.activity.isLoading) {
            if (this.activity.channelMap != null) {
                this.activity.channelMap.clear();
            }

            this.activity.selectedVids.clear();
            this.activity.pageIndex = 0;
            ((TextView)this.activity.findViewById(R.id.recent_delete_has_selected)).setText(this.activity.getString(R.string.recent_delete_has_selected, 0));
            this.activity.adapter.notifyDataSetChanged();
            this.activity.requestPage();
        }
    }

    @Override
    public void onLoadMore() {
        if (this.activity.hasMore) {
            this.activity.requestPage();
        } else {
            // When there are no more pages, the load-more indicator is stopped at once so it does
            // not keep spinning.
            this.activity.listView.stopLoadMore();
        }
    }
}
