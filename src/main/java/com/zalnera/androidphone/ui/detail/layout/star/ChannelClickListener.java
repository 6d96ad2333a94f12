/*
 * Opens a tapped channel from a seiyuu item row: the channel's vid becomes a ChannelInfo, which
 * goes to the item view's DetailCallback with code 28, and then the dialog is dismissed through
 * its DetailDialogHelper.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.StarDetailInfo$StarChannel;

class ChannelClickListener implements View.OnClickListener {
    final SeiyuuPlayItemView itemView;
    final StarDetailInfo$StarChannel channel;

    ChannelClickListener(SeiyuuPlayItemView hSVGridView, StarDetailInfo$StarChannel channel) {
        itemView = hSVGridView;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        ChannelInfo nestChannel = new ChannelInfo(Long.parseLong(channel.vid));
        // Either component is null when the context is not a ComponentHost, and the click then
        // does nothing.
        if (itemView.playController != null && itemView.playHandler != null) {
            itemView.playController.onChannelSelected(nestChannel, 28);
            itemView.playHandler.dismissDialog();
        }
    }
}
