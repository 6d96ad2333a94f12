package com.zalnera.androidphone.ui.fans.detail;

import com.zalnera.androidphone.comment.SendCommentCallback;

class CommentListener implements SendCommentCallback {
    final FansDetailFragment fragment;

    CommentListener(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentTextClick() {
        // The text and emotion buttons differ only in the last argument, which is true for the
        // emotion button.
        this.fragment.submitComment(false, null, null, false);
    }

    @Override
    public void onEmotionClick() {
        this.fragment.submitComment(false, null, null, true);
    }

    @Override
    public void onUserClick() {
        if (this.fragment.listView != null) {
            // Jumps to the group just before mainModuleCount. The avatar pulse is hidden only if the
            // send view exists.
            this.fragment.listView.setSelectedGroup(this.fragment.mainModuleCount - 1);
        }
        if (this.fragment.sendCommentView != null) {
            this.fragment.sendCommentView.hideScaleImage();
        }
    }
}
