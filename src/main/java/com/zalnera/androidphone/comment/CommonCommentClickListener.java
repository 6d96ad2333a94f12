/*
 * Click handler that passes the comment view's own model to presenter.dispatchReplies as both
 * parent and selected comment; taps are ignored until both presenter and model are set.
 */
package com.zalnera.androidphone.comment;

import android.view.View;

class CommonCommentClickListener implements View.OnClickListener {
    final CommonCommentView commentView;

    CommonCommentClickListener(CommonCommentView view) {
        commentView = view;
    }

    @Override
    public void onClick(View v) {
        if (commentView.presenter != null && commentView.model != null) {
            commentView.presenter.dispatchReplies(commentView.getContext(), null,
                    commentView.model, commentView.model, true, commentView.listener, false);
        }
    }
}
