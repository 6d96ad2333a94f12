/*
 * Plain holder for one row's views; the owning LiveChatView is fixed at construction, and the row
 * views are set afterwards.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Views of one chat row of ChatAdapter.
 */
class ChatViewHolder {
    final LiveChatView owner;
    AsyncImageView avatar;
    TextView name;
    TextView msg;

    ChatViewHolder(LiveChatView owner) {
        this.owner = owner;
    }
}
