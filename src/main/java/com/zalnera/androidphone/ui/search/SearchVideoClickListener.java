package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.search.model.ComingSoon;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.utils.PageLinkRouter;

/**
 * The listener for search video item click.
 */
class SearchVideoClickListener implements View.OnClickListener {

    /**
     * The sub item data.
     */
    final ComingSoon subItem;

    /**
     * The search video sub item adapter.
     */
    final SearchVideoSubAdapter adapter;

    /**
     * The channel info.
     */
    final ChannelInfo channel;

    /**
     * Constructor
     *
     * @param adapter the search video sub adapter
     * @param subItem the subitem data
     * @param channel the channel info
     */
    SearchVideoClickListener(SearchVideoSubAdapter adapter, ComingSoon subItem, ChannelInfo channel) {
        // Only keeps references; nothing is read until the item is clicked.
        this.adapter = adapter;
        this.subItem = subItem;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        // bkType is turned into a string for the check. Matching types start the VR player instead
        // of the detail page.
        if (AppUtil.isTargetId(adapter.model.bkType + "")) {
            // Passes the model's vid and the sub item id as strings. The category is "vod" and the
            // source value is 4.
            PageLinkRouter.playVrVideo(adapter.context, "vod", adapter.model.id + "", subItem.id + "", adapter.model.title, 4, "");
            adapter.reportClick(channel, 1);
        } else {
            final Intent intent = new Intent();
            intent.setClass(adapter.context, VodDetailActivity.class);
            intent.putExtra("detail", channel);
            // A sub item id of 0 means no sub item, so the extra is left out and the detail page
            // gets only the channel.
            if (subItem.id != 0) {
                intent.putExtra("sub_channel_vid", subItem.id + "");
            }
            intent.putExtra("view_from", 4);
            adapter.context.startActivity(intent);
            // The click is reported in both branches, after navigation has started.
            adapter.reportClick(channel, 1);
        }
    }
}
