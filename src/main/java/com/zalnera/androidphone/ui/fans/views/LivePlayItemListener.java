/*
 * Keeps FansAllRecommendView's highlighted recommend in step with the player. Each reported
 * PlayItem updates selectedVideo, then the adapter is refreshed so rows redraw their playing
 * state.
 */
package com.zalnera.androidphone.ui.fans.views;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.fans.detail.FansDetailUtil;
import com.zalnera.androidphone.ui.live.sportlivedetail.PlayItemListener;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

class LivePlayItemListener implements PlayItemListener {
        final FansAllRecommendView recommendView;

        LivePlayItemListener(FansAllRecommendView recommendView) {
            this.recommendView = recommendView;
        }

        @Override
        public void onPlayItem(PlayItem playItem) {
            try {
                if (playItem == null) {
                    return;
                }
                // A valid live stream means no recommend is selected, so the selection is cleared.
                // Otherwise the channel's vid picks the matching entry from recom.
                if (playItem.isValidLive()) {
                    recommendView.selectedVideo = null;
                } else {
                    ChannelInfo channelInfo = playItem.channelInfo;
                    if (channelInfo != null) {
                        long vid = channelInfo.getVid();
                        recommendView.selectedVideo = FansDetailUtil.findRecommendByVid(vid, recommendView.recom);
                    }
                }
                // The refresh rebinds the visible rows, which re-evaluates the highlight. It also
                // runs when channelInfo is null and selectedVideo was left unchanged.
                if (recommendView.adapter != null) {
                    recommendView.adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                LogUtils.error(e + "");
            }

        }
    }
