/*
 * Scroll listener that also hears onListScrolled whenever the list's header is dragged or
 * animated.
 */
package com.zalnera.androidpad.layout.refreshlist;

import android.view.View;
import android.widget.AbsListView;

public interface PullToRefreshExpandableListView$OnXScrollListener extends AbsListView.OnScrollListener
    {
        public void onListScrolled(View listView);
    }
