/*
 * Keeps the weekday list in step with the schedule list while it scrolls. Each scroll callback
 * maps the first visible row to its schedule entry and highlights that entry's weekday, which is
 * held in the entry's count field.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 内容SCROLL监听，改变周某控件.
 */
class CartoonScheduleScrollListener implements AbsListView.OnScrollListener {

    final CartoonScheduleActivity activity;

    CartoonScheduleScrollListener(CartoonScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //nothing to do
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int headerViewsCount = ((ListView) view).getHeaderViewsCount();

        //如果没有数据，不处理，
        if (activity.items == null || activity.items.isEmpty()) {
            return;
        }

        // Header rows are subtracted to get the data index. While a header is the first visible
        // row the result is zero or negative and is clamped to 0: one header with firstVisibleItem
        // 0 gives -1, which becomes 0.
        int position = firstVisibleItem - headerViewsCount;

        if (position <= 0) {
            position = 0;
        }

        if (activity.items.get(position) == null) {
            return;
        }

        int index = activity.items.get(position).count;

        if (activity.weekAdapter != null) {
            // setSelectedIndex redraws only when the index changes, so the many scroll callbacks
            // mostly do nothing.
            activity.weekAdapter.setSelectedIndex(index);
        }
    }
}
