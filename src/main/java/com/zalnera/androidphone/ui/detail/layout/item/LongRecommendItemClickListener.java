/*
 * Handles a tap on one long-video recommendation by reporting the click and then taking one of two
 * paths. The first path applies when any of the item's catalog entries has an id accepted by
 * AppUtil.isTargetId: it starts playback through PageLinkRouter.playVrVideo and finishes the
 * hosting activity unless that host is a VideoPlayerFragmentActivity. Otherwise the item is handed
 * to the channel view model as a ChannelInfo. Both paths log the same play event.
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

class LongRecommendItemClickListener implements View.OnClickListener {
    final LongRecommendItemHolder holder;
    final RecommendResult$RecommendItem item;
    final ChannelDetailInfo info;
    /**
     * The item's position in the list, which is passed to the click report.
     */
    final int position;

    LongRecommendItemClickListener(LongRecommendItemHolder holder, RecommendResult$RecommendItem item, ChannelDetailInfo info, int position) {
        this.holder = holder;
        this.item = item;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Built before the branch, but only the view-model path below uses it.
        ChannelInfo channelInfo = new ChannelInfo(item.getId());
        ChannelDetailHelper.reportRecommendClick(holder.view.context, info, holder.view.recommendResult, position, item);
        if (item.getEpgCatas() != null) {
            boolean play = false;
            // Each catalog entry is cast to SortableItem and its id is converted to a string
            // before the check. The loop stops at the first accepted id.
            for (Object catalog : item.getEpgCatas()) {
                if (AppUtil.isTargetId("" + ((SortableItem) catalog).getId())) {
                    play = true;
                    break;
                }
            }
            if (play) {
                PageLinkRouter.playVrVideo(holder.view.context, "vod", "", "" + item.getId(), item.getTitle(),
                        28, "");
                // Only an Activity context other than VideoPlayerFragmentActivity is finished; any
                // other kind of context is left running.
                if (holder.view.context instanceof Activity && !(holder.view.context instanceof VideoPlayerFragmentActivity)) {
                    ((Activity) holder.view.context).finish();
                }
                DetailEventLogger.logPlayEvent(holder.view.context, "bip-ad-db-cainxh");
                // Returning here skips the view-model selection, so only one of the two paths runs
                // per click.
                return;
            }
        }
        // Without a view model no selection happens, but the play event below is still logged.
        if (holder.view.channelViewModel != null) {
            holder.view.channelViewModel.onChannelSelected(channelInfo, 28);
        }
        DetailEventLogger.logPlayEvent(holder.view.getContext(), "bip-ad-db-cainxh");
    }
}
