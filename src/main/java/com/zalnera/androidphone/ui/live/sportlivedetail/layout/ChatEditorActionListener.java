/*
 * Routes keyboard actions to sendComment, which the send button also calls.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's send (or enter) key sends the comment.
 */
class ChatEditorActionListener implements TextView.OnEditorActionListener {
    final LiveChatView chatView;

    ChatEditorActionListener(LiveChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Send and done actions match, and so does an enter key-down; event may be null, so it is
        // checked first, and a key-up never sends.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            chatView.sendComment();
            return true;
        }
        // Any other action falls through to the default handling.
        return false;
    }
}
