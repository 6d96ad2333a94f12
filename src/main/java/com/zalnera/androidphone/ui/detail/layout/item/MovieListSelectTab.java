/*
 * Supplies the SelectTab answers for a ChannelMovieListSelectView. The tab is always enabled, has
 * a fixed title, takes its subtitle from getVideoTitleHint and its virtual flag from the channel
 * detail. openMore builds a DramaSerialsDetailView over the full video list, the current video and
 * the selected index, and shows it through the detail presenter.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDetailView;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

class MovieListSelectTab implements SelectTab {
    final ChannelMovieListSelectView view;

    MovieListSelectTab(ChannelMovieListSelectView view) {
        this.view = view;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return "选集";
    }

    @Override
    public String getSubtitle() {
        return ChannelDetailHelper.getVideoTitleHint(view.getContext(), view.channelDetail);
    }

    @Override
    public boolean hasMore() {
        // More is offered only above six videos; for example, 7 videos give true and 6 give false.
        return view.videoList != null && view.videoList.size() > 6;
    }

    @Override
    public void openMore() {
        // Without a presenter, nothing is built or shown.
        if (view.detailPresenter != null) {
            DramaSerialsDetailView dramaSerialsDetailView = new DramaSerialsDetailView(view.getContext());
            dramaSerialsDetailView.bindData(view.channelDetail, view.videoList, view.currentVideo, null, view.selectedIndex, 2);
            view.detailPresenter.showView(dramaSerialsDetailView);
        }
    }

    @Override
    public boolean isVirtual() {
        return view.channelDetail != null && view.channelDetail.isVirturl();
    }
}
