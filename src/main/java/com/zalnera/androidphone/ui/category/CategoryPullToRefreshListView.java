/*
 * Adds no behaviour of its own: each of the three constructors, matching the standard View
 * constructors, passes straight to PullToRefreshListView.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

/**
 * The pull-to-refresh list of the channel (category) lists.
 */
public class CategoryPullToRefreshListView extends PullToRefreshListView {

    public CategoryPullToRefreshListView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from a layout file.
     */
    public CategoryPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
