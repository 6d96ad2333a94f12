/*
 * Opens VodDetailActivity for one channel when its item is clicked, using the context held by the
 * adapter's topList; view_from is set to 4.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;

class VodDetailClickListener implements View.OnClickListener {
    final TopListAdapter holder;
    final ChannelInfo channelInfo;

    VodDetailClickListener(TopListAdapter holder, ChannelInfo channelInfo) {
        this.holder = holder;
        this.channelInfo = channelInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(holder.topList.context, VodDetailActivity.class);
        // ChannelInfo must be Serializable or Parcelable for this putExtra call to compile.
        intent.putExtra("detail", channelInfo);
        intent.putExtra("view_from", 4);
        holder.topList.context.startActivity(intent);
    }
}
