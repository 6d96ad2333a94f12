/*
 * Click handler bound to one reply row: it passes the parent comment and the tapped reply to the
 * comment view's presenter through dispatchReplies.
 */
package com.zalnera.androidphone.comment;

import android.view.View;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;

class CommentItemClickListener implements View.OnClickListener {
    final CommonCommentView commentView;
    final FeedBeanModel parentBean;
    final FeedBeanModel replyBean;

    CommentItemClickListener(CommonCommentView view, FeedBeanModel parent, FeedBeanModel reply) {
        commentView = view;
        parentBean = parent;
        replyBean = reply;
    }

    @Override
    public void onClick(View v) {
        if (commentView.presenter != null) {
            // No item list is passed, focusInput is true and the last flag is false; without a
            // presenter the tap is ignored.
            commentView.presenter.dispatchReplies(commentView.getContext(), null,
                    parentBean, replyBean, true, commentView.listener, false);
        }
    }
}
