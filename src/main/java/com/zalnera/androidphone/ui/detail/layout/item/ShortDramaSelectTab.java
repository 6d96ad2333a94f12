/*
 * Supplies the SelectTab answers for a ChannelShortDramaSelectView, whose title, subtitle and
 * virtual flag depend on its filterMode. openMore builds a DramaSerialsDetailView from the detail
 * provider's videos, the related videos and the current video's index. It then shows that view
 * through the detail callback.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDetailView;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.ArrayList;

class ShortDramaSelectTab implements SelectTab {
    final ChannelShortDramaSelectView view;

    ShortDramaSelectTab(ChannelShortDramaSelectView view) {
        this.view = view;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        // filterMode 5 and 4 each select their own title; every other value falls back to the
        // generic selection title.
        return 5 == view.filterMode ? "本集·花絮·看点" : 4 == view.filterMode ? "往期完整版" : "选集";
    }

    @Override
    public String getSubtitle() {
        // Mode 4 shows an empty subtitle; every other mode shows the video title hint.
        return 4 == view.filterMode ? "" : ChannelDetailHelper.getVideoTitleHint(view.getContext(), view.channelInfo);
    }

    @Override
    public boolean hasMore() {
        // More is offered only above four filtered videos; for example, 5 gives true and 4 gives
        // false.
        return view.filteredVideos != null && view.filteredVideos.size() > 4;
    }

    @Override
    public void openMore() {
        // Needs both the dialog helper and the detail provider. Related videos are null when no
        // video provider exists.
        if (view.detailCallback != null && view.detailProvider != null) {
            ArrayList relateVideoList = view.detailInfoHolder == null ? null : view.detailInfoHolder.getVideos();
            DramaSerialsDetailView dramaSerialsDetailView = new DramaSerialsDetailView(view.getContext());
            // The selected index is 0 when there is no current video; otherwise indexOfVid finds
            // that vid in the provider's list.
            dramaSerialsDetailView.bindData(view.channelInfo, view.detailProvider.getVideoExList(), view.currentVideo, relateVideoList, view.currentVideo == null ? 0 : ChannelDetailHelper.indexOfVid(view.detailProvider.getVideoExList(), view.currentVideo.getVid()), 2);
            view.detailCallback.showView(dramaSerialsDetailView);
        }
    }

    @Override
    public boolean isVirtual() {
        // Only mode 3 can be virtual, and then only when the channel info reports it.
        return 3 == view.filterMode && view.channelInfo != null && view.channelInfo.isVirturl();
    }
}
