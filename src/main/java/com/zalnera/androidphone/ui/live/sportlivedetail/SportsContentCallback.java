/*
 * Receives comment-list results for a SportsSubContentFragment and writes them into that
 * fragment's list view and item list. Both callbacks do nothing once the fragment's destroyed flag
 * is set. Otherwise they stop the load-more indicator, turn pull-to-load on or off from hasMore,
 * append the models and refresh the adapter.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.comment.CommentListener;
import com.zalnera.androidphone.ui.detail.model.data.DetailItemModel;

import java.util.List;

class SportsContentCallback implements CommentListener<DetailItemModel> {

    final SportsSubContentFragment fragment;

    SportsContentCallback(SportsSubContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentsLoaded(List<DetailItemModel> models, boolean hotComments, int rawPage, boolean hasMore) {
        if (!fragment.destroyed) {
            if (fragment.listView != null) {
                fragment.listView.stopLoadMore();
                fragment.listView.setPullLoadEnable(hasMore);
            }
            if (hotComments) {
                // For the hot-comment batch this callback sets the count to zero, while
                // onCommentsPage passes the total reported with the page.
                fragment.updateCommentCount(0);
            }
            // Both the list and the models are null-checked, so a null batch still stops the
            // load-more spinner above but adds nothing.
            if (fragment.itemList != null && models != null) {
                fragment.itemList.addAll(models);
                fragment.refreshAdapter();
            }
        }
    }

    @Override
    public void onCommentsPage(List<DetailItemModel> models, boolean hotComments, boolean hasMore, int page, int total) {
        if (!fragment.destroyed) {
            // Only a hot-comment page updates the displayed count. For other pages the count is
            // left as it was.
            if (hotComments) {
                fragment.updateCommentCount(total);
            }
            if (fragment.listView != null) {
                fragment.listView.stopLoadMore();
                fragment.listView.setPullLoadEnable(hasMore);
            }
            if (fragment.itemList != null) {
                fragment.itemList.addAll(models);
                fragment.refreshAdapter();
            }
        }
    }
}
