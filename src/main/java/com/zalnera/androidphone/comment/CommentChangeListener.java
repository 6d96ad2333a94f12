/*
 * Comment-count listener that ignores the count value and only tells the comment view's adapter,
 * when there is one, to redraw its rows.
 */
package com.zalnera.androidphone.comment;

class CommentChangeListener extends SimpleCommentCountListener {
    final CommonCommentView commentView;

    CommentChangeListener(CommonCommentView view) {
        commentView = view;
    }

    @Override
    public void onCountChanged(int count) {
        if (commentView.adapter != null) {
            commentView.adapter.notifyDataSetChanged();
        }
    }
}
