/*
 * Handles a click on a recommendation view whose tag holds the item's index in the recommend
 * view's list. A valid index is reported through onRecommendClick. An item with an EPG category
 * accepted by AppUtil.isTargetId then plays through PageLinkRouter.playVrVideo, and any other item
 * opens VodDetailActivity with a ChannelInfo for its id and view_from 28. The hosting Activity is
 * finished afterwards, except on the VR path when it is a VideoPlayerFragmentActivity.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.SortableItem;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.utils.PageLinkRouter;

class RecommendTagClickListener implements View.OnClickListener {
    final PlayerRecommendView recommendView;

    RecommendTagClickListener(PlayerRecommendView recommendView) {
        this.recommendView = recommendView;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The tag must be an Integer; a tag of another type throws ClassCastException here.
            int index = (Integer) v.getTag();
            // A null list or an index outside 0..size-1 makes the click do nothing.
            if (recommendView.recommendItems != null && index < recommendView.recommendItems.size()
                    && index >= 0) {
                RecommendResult$RecommendItem item = recommendView.recommendItems.get(index);
                ChannelInfo channelInfo = new ChannelInfo(item.getId());
                Intent intent = null;
                recommendView.onRecommendClick(index, item);
                // The body runs once: return ends the VR path, and break outer ends the detail
                // path.
                outer:
                do {
                    if (item.getEpgCatas() != null) {
                        for (SortableItem sortableItem : item.getEpgCatas()) {
                            if (AppUtil.isTargetId("" + sortableItem.getId()))  {
                                PageLinkRouter.playVrVideo(recommendView.getContext(), "vod", "",
                                "" + item.getId(),item.getTitle(), 28, "");
                                // The player activity stays open when the VR video is launched
                                // from it; any other Activity is finished.
                                if (recommendView.getContext() instanceof Activity && !(recommendView.getContext() instanceof VideoPlayerFragmentActivity)) {
                                    ((Activity) recommendView.getContext()).finish();
                                }
                                return;
                            }
                        }
                    }
                    // Reached when getEpgCatas is null or no category id is accepted; unlike the
                    // list item listener, no show_player extra is set.
                    intent = new Intent(recommendView.getContext(), VodDetailActivity.class);
                    intent.putExtra("detail", channelInfo);
                    intent.putExtra("view_from", 28);
                    recommendView.getContext().startActivity(intent);
                    // Any Activity context is finished here, the player activity included.
                    if (recommendView.getContext() instanceof Activity) {
                        ((Activity) recommendView.getContext()).finish();
                    }
                    break outer;
                } while (false);
            }

        }
    }
}
