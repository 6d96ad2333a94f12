package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

/**
 * The close button, or a tap on the mask above the chat, closes the chat dialog.
 */
class ChatCloseClickListener implements View.OnClickListener {
    final ChatDialog dialog;

    ChatCloseClickListener(ChatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
