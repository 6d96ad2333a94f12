/*
 * Called when the list should fetch its next page of items.
 */
package com.zalnera.androidphone.ui.detail.layout;

public interface LoadMoreListener {
    public void onLoadMore();
}
