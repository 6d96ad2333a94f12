package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.AbsListView;

/**
 * New comments keep the chat scrolled down only while the user has left it at the bottom.
 */
class ChatScrollListener implements AbsListView.OnScrollListener {
    final LiveChatView chatView;

    ChatScrollListener(LiveChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            chatView.autoScroll = chatView.isAtBottom();
        } else {
            chatView.autoScroll = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
