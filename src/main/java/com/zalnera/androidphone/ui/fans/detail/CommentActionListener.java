/*
 * Adapts the comment system's CommentCallback to the fans detail fragment. New, sent and reply
 * comments become edits to the fragment's shared modules list or adapter. Loading, no-more, empty
 * and total-count signals toggle the list's pull-to-load footer and the placeholder module.
 * Several callbacks have empty bodies, so those signals have no effect on this screen.
 */
package com.zalnera.androidphone.ui.fans.detail;

import android.app.Dialog;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.fans.model.detail.BaseFansDetailModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.comment.CommentCallback;

import java.util.List;

class CommentActionListener implements CommentCallback {
    final FansDetailFragment fragment;

    CommentActionListener(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Appends to the end of modules; unlike addSentComment, this method neither refreshes the
     * adapter nor scrolls the list.
     */
    public void addNewComment(FeedBeanModel feed) {
        BaseFansDetailModel model = new BaseFansDetailModel(7);
        model.setData(feed);
        this.fragment.modules.add(model);
    }

    public void addReply(FeedBeanModel feed) {
        this.fragment.updateAdapterComment(feed);
        this.fragment.refreshAdapter();
    }

    public void addSentComment(FeedBeanModel feed) {
        try {
            BaseFansDetailModel model = new BaseFansDetailModel(7);
            model.setData(feed);
            // Inserts at index mainModuleCount instead of appending, so the sent comment sits at
            // the position the list then scrolls to; any failure along the way is only logged.
            this.fragment.modules.add(this.fragment.mainModuleCount, model);
            this.fragment.resetPlaceholderModule(0, false);
            this.fragment.listView.setSelectedGroup(this.fragment.mainModuleCount);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    public void clearView() {
    }

    public void onCommentPosted() {
        if (this.fragment.sendCommentView != null)
            this.fragment.sendCommentView.playScaleAnimation();
    }

    public void refreshList() {
        this.fragment.refreshAdapter();
    }

    @Override
    public void setListVisible(boolean visible) {
        fragment.listView.setPullLoadEnable(visible);
    }

    public void setNewCount(int count) {
    }

    public void setRefreshing(boolean status) {
    }

    public void setReplyDialog(Dialog dialog) {
    }

    @Override
    public void showNoMore() {
        fragment.listView.setPullLoadEnable(false);
    }

    @Override
    public void showLoading() {
        fragment.listView.setPullLoadEnable(true);
    }

    public void setTopComments(List<FeedBeanModel> comments) {
        fragment.addHotComments(comments);
    }

    public void setTopVisible(boolean visible) {
    }

    @Override
    public void setTotalCount(int totalCount) {
        // The placeholder is reset with the total only once a comment manager exists; before that,
        // the count is dropped.
        if (fragment.commentManager != null) {
            fragment.resetPlaceholderModule(totalCount, true);
        }
    }

    @Override
    public void showEmpty() {
        this.fragment.commentHeaderControler.setFooterContent(fragment.noMoreView);
    }

    public void showTopComments() {
    }
}
