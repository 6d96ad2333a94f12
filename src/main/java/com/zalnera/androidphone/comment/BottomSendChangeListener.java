/*
 * Comment-count listener that forwards each new count to the bottom send view's index-change
 * listener as the new index, and does nothing when none is set.
 */
package com.zalnera.androidphone.comment;

class BottomSendChangeListener extends SimpleCommentCountListener {
    final CommonBottomSendView bottomSendView;

    BottomSendChangeListener(CommonBottomSendView view) {
        bottomSendView = view;
    }

    @Override
    public void onCountChanged(int count) {
        if (bottomSendView.listener != null) {
            bottomSendView.listener.onIndexChanged(count);
        }
    }
}
