/*
 * Passes the selected count, and whether all rows are selected, to the fragment's title bar; an
 * empty list is ignored.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import com.zalnera.androidphone.ui.download.SelectionListener;

class MessageEditListenerA implements SelectionListener {
    final MessageFragment fragment;

    MessageEditListenerA(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onSelectionChanged(int size, boolean all) {
        fragment.updateTitleBar(size, all);
    }
}
