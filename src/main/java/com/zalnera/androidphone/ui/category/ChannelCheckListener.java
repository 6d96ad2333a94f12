/*
 * Flips an item's display flag between 1 and 0 on click, sets the grid holder's checkBox to match,
 * and records the new value in the adapter's positionMap under the item's cid, where
 * CategorySaveListener later reads it.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.Channel;
import com.zalnera.android.data.model.Channel.P;

class ChannelCheckListener implements View.OnClickListener {
    final CategoryEditAdapter adapter;
    final Channel.P channel;
    final GridItemHolder holder;

    ChannelCheckListener(CategoryEditAdapter adapter2, Channel.P tile, GridItemHolder holder) {
        this.adapter = adapter2;
        this.channel = tile;
        this.holder = holder;
    }

    public void onClick(View v2) {
        // Any value other than 1, for example 0, counts as hidden and becomes 1.
        if (channel.getDisplay() == 1) {
            holder.checkBox.setChecked(false);
            channel.setDisplay(0);
            adapter.positionMap.put(channel.getCid(), 0);
        } else {
            holder.checkBox.setChecked(true);
            channel.setDisplay(1);
            adapter.positionMap.put(channel.getCid(), 1);
        }
        adapter.notifyDataSetChanged();
    }
}
