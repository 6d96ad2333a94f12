/*
 * Handles a click in the recommendation list. It opens the item at the recommend view's
 * currentIndex; the clicked position is not used. After the index is checked and the click is
 * reported through onRecommendClick, an item with an EPG category accepted by AppUtil.isTargetId
 * plays through PageLinkRouter.playVrVideo. Any other item opens VodDetailActivity with a
 * ChannelInfo for its id. The hosting Activity is then finished, except that the VR path leaves a
 * VideoPlayerFragmentActivity open.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.SortableItem;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.utils.PageLinkRouter;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final PlayerRecommendView recommendView;

    RecommendItemClickListener(PlayerRecommendView playerRecommendView) {
        recommendView = playerRecommendView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = recommendView.currentIndex;
        // With a null list or an index outside 0..size-1, the click does nothing, not even
        // onRecommendClick.
        if (recommendView.recommendItems != null
                && index < recommendView.recommendItems.size()
                && index >= 0) {
            RecommendResult$RecommendItem item = recommendView.recommendItems.get(index);
            Intent intent = null;
            ChannelInfo channelInfo = new ChannelInfo(item.getId());
            recommendView.onRecommendClick(index, item);
            // The do-while(false) body runs once: return leaves after the VR path, and break outer
            // leaves after the detail path.
            outer:
            do {
                if (item.getEpgCatas() != null) {
                    for (SortableItem sortableItem : item.getEpgCatas()) {
                        if (AppUtil.isTargetId("" + sortableItem.getId()))  {
                            // The same 28 is passed below as the detail intent's view_from extra.
                            PageLinkRouter.playVrVideo(recommendView.getContext(),"vod", "",
                            "" + item.getId(),item.getTitle(), 28, "");
                            if (recommendView.getContext() instanceof Activity && !(recommendView.getContext() instanceof VideoPlayerFragmentActivity)) {
                                ((Activity) recommendView.getContext()).finish();
                            }
                            return;
                        }
                    }
                }
                // Reached when getEpgCatas is null or when no category id is accepted.
                intent = new Intent(recommendView.getContext(), VodDetailActivity.class);
                intent.putExtra("detail", channelInfo);
                intent.putExtra("view_from", 28);
                // show_player is 0 here; the tag click listener sets no show_player extra.
                intent.putExtra("show_player", 0);
                recommendView.getContext().startActivity(intent);
                // Unlike the VR path, any Activity context is finished here, including the player
                // activity.
                if (recommendView.getContext() instanceof Activity) {
                    ((Activity) recommendView.getContext()).finish();
                }
                break outer;
            } while (false);
        }

    }
}
