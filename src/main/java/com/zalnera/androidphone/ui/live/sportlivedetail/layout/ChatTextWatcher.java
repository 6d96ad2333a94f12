package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The send button is enabled only while the box holds something other than blanks.
 */
class ChatTextWatcher implements TextWatcher {
    final LiveChatView chatView;

    ChatTextWatcher(LiveChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        chatView.sendButton.setEnabled(s != null && s.toString().trim().length() > 0);
    }
}
