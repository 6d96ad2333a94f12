/*
 * Click handler that closes the all-reply view by asking its detail host to dismiss the dialog,
 * doing nothing when no host is set.
 */
package com.zalnera.androidphone.comment;

import android.view.View;

class ReplyViewClickListener implements View.OnClickListener {
    final ChannelDetailAllReplyView replyView;

    ReplyViewClickListener(ChannelDetailAllReplyView view) {
        replyView = view;
    }

    @Override
    public void onClick(View v) {
        if (replyView.replyDetailHost != null) {
            replyView.replyDetailHost.dismissDialog();
        }
    }
}
