/*
 * Click handler for one recommendation cell; it keeps the cell's holder, item, channel info and
 * position in the full list. On a click it reports the click, then checks whether any of the
 * item's catalog ids passes AppUtil.isTargetId. If one does, it starts VR playback, finishes the
 * hosting activity unless that activity is the player, logs the event and stops. Otherwise it asks
 * the owner's detail callback to open the item as a channel. Context, recommendResult and
 * detailCallback are all read through holder.owner.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.app.Activity;
import android.view.View;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.SortableItem;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.detail.logic.DetailEventLogger;
import com.zalnera.androidphone.utils.PageLinkRouter;

/**
 * 推荐视频单项点击事件
 */
class RecommendItemClickListener implements View.OnClickListener {
    final ShortRecommendHolder holder;
    final RecommendResult$RecommendItem item;
    final ChannelDetailInfo info;
    /**
     * Position in the whole recommendation list, from + subIndex in setData, not the cell's slot.
     */
    final int position;

    RecommendItemClickListener(ShortRecommendHolder holder, RecommendResult$RecommendItem item, ChannelDetailInfo info, int position) {
        this.holder = holder;
        this.item = item;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Built before the branch, although only the non-VR path uses it.
        ChannelInfo channelInfo = new ChannelInfo(item.getId());

        //上报点击
        ChannelDetailHelper.reportRecommendClick(holder.owner.context, info, holder.owner.recommendResult, position, item);
        /** 点击gi判断是否有VR，*/
        if (null != item.getEpgCatas()) {
            boolean vrFlag = false;
            for (SortableItem s : item.getEpgCatas()) {
                // Each catalog id is turned into a string for the check; the first match ends the
                // loop.
                String id = "" + s.getId();
                if (AppUtil.isTargetId(id)) {
                    vrFlag = true;
                    break;
                }
            }
            if (vrFlag) {
                PageLinkRouter.playVrVideo(holder.owner.context, "vod", "", item.getId()+"", item.getTitle(), 28, "");
                // Only an activity that is not the player activity is finished; any other context
                // is left as it is.
                if(holder.owner.context instanceof Activity && !(holder.owner.context instanceof VideoPlayerFragmentActivity)) {
                    ((Activity)holder.owner.context).finish();
                }
                DetailEventLogger.logPlayEvent(holder.owner.context, "bip-ad-db-cainxh");
                // Returning here skips the channel navigation below, so each click logs the event
                // only once.
                return;
            }

        }
        //点击推荐跳转到详情
        if (holder.owner.detailCallback != null) {
            // Without a callback there is no navigation, but the event below is still logged.
            holder.owner.detailCallback.onChannelSelected(channelInfo, 28);
        }
        DetailEventLogger.logPlayEvent(holder.owner.getContext(), "bip-ad-db-cainxh");
    }
}
