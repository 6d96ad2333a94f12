package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.dac.search.DacSender;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.search.model.VideoItem;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.utils.PageLinkRouter;

/**
 * The listener for tips item click.
 */
class TipsItemClickListener implements View.OnClickListener {

    /**
     * The tips adapter.
     */
    final TipsAdapter adapter;

    /**
     * The video item data.
     */
    final VideoItem item;

    /**
     * The item position.
     */
    final int position;

    /**
     * Constructor
     *
     * @param adapter the tips adapter
     * @param item the video item
     * @param position the item position
     */
    TipsItemClickListener(TipsAdapter adapter, VideoItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // jump to item detail
        if (AppUtil.isTargetId(item.bkType + "")) {
            PageLinkRouter.playVrVideo(adapter.context, "vod", "", item.channelId + "", item.name, 4, "");
            // The position reported is 1-based. Both branches report the click after navigating.
            DacSender.sendClickFlagged(adapter.context, this.item.name, position + 1, true);
        } else {
            Intent intent = new Intent(adapter.context, VodDetailActivity.class);
            // The detail page gets a ChannelInfo built only from the channel id.
            ChannelInfo channel = new ChannelInfo(item.channelId);
            intent.putExtra("detail", channel);
            intent.putExtra("view_from", 4);
            adapter.context.startActivity(intent);
            DacSender.sendClickFlagged(adapter.context, this.item.name, position + 1, true);
        }
    }
}
