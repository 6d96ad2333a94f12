package com.zalnera.androidpad.layout.refreshlist;

/**
 * Told by a pull-to-refresh list when the user pulls the header far enough (refresh) and when
 * the last row comes into view (load the next page).
 */
public interface RefreshListener
{
    void onRefresh();

    void onLoadMore();
}
