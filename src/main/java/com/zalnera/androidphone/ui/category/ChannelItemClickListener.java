/*
 * Binds one ChannelInfo to a row's click and passes it to the adapter's itemListener.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;

class ChannelItemClickListener implements View.OnClickListener {

    final ChannelListAdapter adapter;
    final ChannelInfo info;

    ChannelItemClickListener(ChannelListAdapter adapter, ChannelInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set or cleared after binding still applies.
        // With no listener, the click does nothing.
        if (adapter.itemListener != null) {
            adapter.itemListener.onChannelClick(info);
        }
    }

}
