package com.zalnera.androidphone.comment;

/**
 * A reply sent from the all-replies view: the reply list and the comment list it came from show
 * the added reply and the new count.
 */
class AllReplyLoadingCallback extends SimpleCommentCountListener {
    final ChannelDetailAllReplyView replyView;

    AllReplyLoadingCallback(ChannelDetailAllReplyView view) {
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
