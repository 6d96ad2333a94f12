/*
 * Click handler that passes the ChannelInfo captured when its row was bound to the adapter's
 * openDetail, which ignores a null channel.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;

class ShortVideoRankItemClickListener implements View.OnClickListener {
    
    final ShortVideoRankAdapter adapter;
    final ChannelInfo info;
    ShortVideoRankItemClickListener(ShortVideoRankAdapter adapter, ChannelInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.openDetail(info);
    }

}
