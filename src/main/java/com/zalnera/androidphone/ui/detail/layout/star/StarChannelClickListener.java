/*
 * Turns a tap on a channel tile into a channel selection. It builds a ChannelInfo from the
 * channel's vid, passes it with code 28 to the play controller, then dismisses the dialog through
 * the play handler.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.StarDetailInfo$StarChannel;

class StarChannelClickListener implements View.OnClickListener {

    final StarPlayItemAdapter adapter;
    final StarDetailInfo$StarChannel channel;
    
    StarChannelClickListener(StarPlayItemAdapter adapter, StarDetailInfo$StarChannel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }
    
    @Override
    public void onClick(View v) {
        // vid must parse as a decimal long, otherwise parseLong throws before the null checks
        // below run.
        ChannelInfo channelInfo = new ChannelInfo(Long.parseLong(channel.vid));
        if(adapter.playItemView.playController != null && adapter.playItemView.playHandler != null) {
            adapter.playItemView.playController.onChannelSelected(channelInfo, 28);
            adapter.playItemView.playHandler.dismissDialog();
        }
    }
}
