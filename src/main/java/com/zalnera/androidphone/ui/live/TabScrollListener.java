/*
 * Drives loading at both ends of the live list and the today shortcut while the list scrolls. Head
 * and tail load requests call the builder's loadMore with true or false, but only once initialData
 * exists. On each scroll it finds the flat position of the selected group and child. When that row
 * is off screen, it shows todayView with an up or down arrow for the side the row lies on.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.LiveListView;

class TabScrollListener implements LiveListView.OnLoadingListener {
    final LiveTabListBuilder builder;

    TabScrollListener(LiveTabListBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onLoadHead() {
        if (builder.initialData != null) {
            builder.loadMore(true);
        }
    }

    @Override
    public void onScroll(int firstVisibleItem, int visibleItemCount) {
        int selectedItem;
        try {
            // Any exception while resolving the selected position ends the call and leaves the
            // today view unchanged.
            long l = ExpandableListView.getPackedPositionForChild(builder.selectedGroup, builder.selectedChild);
            selectedItem = builder.listView.getFlatListPosition(l);
        } catch (Exception e) {
            return;
        }

        // Inclusive at the start, exclusive at the end: first 10 and count 5 treats positions 10 to 14 as visible.
        boolean visible = (selectedItem >= firstVisibleItem && selectedItem < firstVisibleItem + visibleItemCount);
        if (!visible) {
            if (builder.todayView.getVisibility() != View.VISIBLE) {
                builder.todayView.setVisibility(View.VISIBLE);
            }

            // A row above the screen gets the up arrow and sets ready to false, and a row below
            // gets the down arrow and sets ready to true. The ready flag lets the drawable change
            // only when the side switches. For example, selected 3 with first 10 counts as above.
            if (selectedItem < firstVisibleItem) {
                if (builder.ready) {
                    builder.todayText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_today_up, 0, 0);
                    builder.ready = false;
                }
            } else if (!builder.ready) {
                builder.todayText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_today_down, 0, 0);
                builder.ready = true;
            }
        } else if (builder.todayView.getVisibility() != View.GONE) {
            builder.todayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadTail() {
        if (builder.initialData != null) {
            builder.loadMore(false);
        }
    }
}
