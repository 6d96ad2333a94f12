/*
 * Comment-count listener that ignores the count and refreshes both adapters held by the all-reply
 * view, the reply list adapter and the other adapter, skipping any that is null.
 */
package com.zalnera.androidphone.comment;

class ReplyListChangeListener extends SimpleCommentCountListener {
    final ChannelDetailAllReplyView replyView;

    ReplyListChangeListener(ChannelDetailAllReplyView view) {
        replyView = view;
    }

    @Override
    public void onCountChanged(int count) {
        if (replyView.replyAdapter != null) {
            replyView.replyAdapter.notifyDataSetChanged();
        }
        if (replyView.adapter != null) {
            replyView.adapter.notifyDataSetChanged();
        }
    }
}
