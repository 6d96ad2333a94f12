/*
 * Show-more click handler that builds a new all-reply view from the row's model and adapter on
 * every tap and asks the presenter to show it; taps are ignored until model and presenter are set.
 */
package com.zalnera.androidphone.comment;

import android.view.View;

class ShowMoreClickListener implements View.OnClickListener {
    final CommonShowMoreView showMoreView;

    ShowMoreClickListener(CommonShowMoreView view) {
        showMoreView = view;
    }

    @Override
    public void onClick(View v) {
        if (showMoreView.model != null && showMoreView.presenter != null) {
            ChannelDetailAllReplyView replyView = new ChannelDetailAllReplyView(showMoreView.getContext());
            replyView.setReplyData(showMoreView.model, showMoreView.adapter);
            showMoreView.presenter.showView(replyView);
        }
    }
}
