/*
 * Click handler for one reply-list row: it sends the feed and the row's model, the feed for row 0
 * or else reply position minus one, to the action handler's dispatchReplies, ignoring taps until
 * feed and handler exist.
 */
package com.zalnera.androidphone.comment;

import android.view.View;

class ReplyItemClickListener implements View.OnClickListener {
    final ReplyListAdapter adapter;
    final int position;

    ReplyItemClickListener(ReplyListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.replyView.feed != null && adapter.replyView.actionHandler != null) {
            adapter.replyView.actionHandler.dispatchReplies(adapter.replyView.context, null,
                    adapter.replyView.feed, adapter.getReplyAt(position), true, adapter.replyView.listener, false);
        }
    }
}
