/*
 * Same toggle as ChannelCheckListener, but for rows held by CategoryViewHolder: a click flips the
 * item's display flag between 1 and 0, sets the checkBox to match, and stores the value in
 * positionMap keyed by cid so a save can persist it.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.Channel;
import com.zalnera.android.data.model.Channel.P;

class ChannelToggleListener implements View.OnClickListener {
    final CategoryEditAdapter adapter;
    final Channel.P channel;
    final CategoryViewHolder holder;

    ChannelToggleListener(CategoryEditAdapter adapter, Channel.P channel, CategoryViewHolder categoryViewHolder) {
        this.adapter = adapter;
        this.channel = channel;
        this.holder = categoryViewHolder;
    }

    public void onClick(View v2) {
        if (channel.getDisplay() == 1) {
            holder.checkBox.setChecked(false);
            channel.setDisplay(0);
            adapter.positionMap.put(channel.getCid(), 0);
        } else {
            holder.checkBox.setChecked(true);
            channel.setDisplay(1);
            adapter.positionMap.put(channel.getCid(), 1);
        }
        // Makes the adapter rebind its rows after the change.
        adapter.notifyDataSetChanged();
    }
}
