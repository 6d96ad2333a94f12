/*
 * Receives index changes from the comment component, stores the offset in the fragment's
 * listOffset and then refreshes the fragment's adapter, so the redraw sees the new offset.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.androidphone.comment.IndexChangeListener;

class CommentCountCallbackAdapter implements IndexChangeListener {

    final ChannelDetailSubContentFragment fragment;

    CommentCountCallbackAdapter(ChannelDetailSubContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexChanged(int offset) {
        this.fragment.listOffset = offset;
        this.fragment.notifyAdapterChanged();
    }
}
