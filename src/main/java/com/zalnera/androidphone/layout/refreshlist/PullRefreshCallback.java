package com.zalnera.androidphone.layout.refreshlist;

/**
 * The refresh and load-more callbacks under the name some lists' owners implement.
 */
public interface PullRefreshCallback extends PullToRefreshListView.PullAndRefreshListViewListener {
}
