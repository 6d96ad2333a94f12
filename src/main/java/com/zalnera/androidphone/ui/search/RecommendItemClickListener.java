/*
 * Responds to a tap on one recommended cell. If the channel's type passes AppUtil.isTargetId, the
 * channel goes to PageLinkRouter.playVrVideo. Otherwise VodDetailActivity opens with the
 * ChannelInfo as extra "detail" and view_from 4. Both branches then report the click through the
 * recommend view, with the item and its flat index.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.utils.PageLinkRouter;

class RecommendItemClickListener implements View.OnClickListener {
    final RecommendGridAdapter adapter;
    final ChannelInfo channelInfo;
    /**
     * Flat index across all recommended items, as computed by RecommendGridAdapter, not the grid
     * row.
     */
    final int position;
    final RecommendResult$RecommendItem recommendItem;

    RecommendItemClickListener(RecommendGridAdapter adapter, ChannelInfo channelInfo, RecommendResult$RecommendItem recommendItem, int position) {
        this.adapter = adapter;
        this.channelInfo = channelInfo;
        this.recommendItem = recommendItem;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The numeric type is turned into a string with + "" because isTargetId is called with
        // text.
        if (AppUtil.isTargetId(channelInfo.getType() + "")) {
            String channelName = "vod";
            // siteid and vid are also passed as strings by concatenating them with "".
            PageLinkRouter.playVrVideo(adapter.recommendView.context, channelName, channelInfo.getSiteid() + "", channelInfo.getVid() + "", channelInfo.getTitle(), 4, "");
            adapter.recommendView.reportItemClick(recommendItem, position);
        } else {
            Intent intent = new Intent(adapter.recommendView.context, VodDetailActivity.class);
            intent.putExtra("detail", channelInfo);
            intent.putExtra("view_from", 4);
            adapter.recommendView.context.startActivity(intent);
            adapter.recommendView.reportItemClick(recommendItem, position);
        }
    }
}
