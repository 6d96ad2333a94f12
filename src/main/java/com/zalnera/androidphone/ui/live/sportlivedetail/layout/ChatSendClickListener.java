/*
 * Each click sends the chat box's comment through LiveChatView.sendComment, as the keyboard's send
 * action does.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class ChatSendClickListener implements View.OnClickListener {
    final LiveChatView chatView;

    ChatSendClickListener(LiveChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        chatView.sendComment();
    }
}
