/*
 * A vertical section with a ChannelSelectCommonTitle header above a horizontal list of videos,
 * kept scrolled to the video now playing. Construction inflates the layout, installs a
 * MovieListSelectAdapter and a MovieListSelectTab title callback, and fetches three providers from
 * a ComponentHost context. Each onIndexChanged reads the channel info, current video and video
 * list from DetailCallback, scrolls from the previously selected position to the current video's
 * position, and refreshes the title.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.abstract_detail.DetailDialogHelper;
import com.zalnera.androidphone.ui.detail.ChannelDetailVideoProvider;
import com.zalnera.androidphone.ui.detail.DetailCallback;
import com.zalnera.androidphone.ui.detail.layout.IndexChangedListener;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.detail.logic.HListViewHelper;

import java.util.ArrayList;

public class ChannelMovieListSelectView extends LinearLayout implements IndexChangedListener {

    DetailDialogHelper detailPresenter;
    DetailCallback channelViewModel;
    private ChannelDetailVideoProvider dramaViewModel;
    private ChannelSelectCommonTitle commonTitle;
    private HListView selectList;
    private MovieListSelectAdapter listAdapter;

    ChannelDetailInfo channelDetail;
    VideoEx currentVideo;
    ArrayList<VideoEx> videoList;
    /**
     * Position last passed to scrollToItem as the target; it starts at 0 and is the "from"
     * position on the next change.
     */
    int selectedIndex;
    /**
     * True until the first call that reaches the scroll, so scrollToItem can tell the first
     * positioning apart from later ones.
     */
    private boolean firstLoad = true;

    public ChannelMovieListSelectView(Context context) {
        super(context);
        init();
    }

    public ChannelMovieListSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChannelMovieListSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initList();
        bindViewModels();
    }

    private void initList() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.channel_detail_item_movie_drama, this);
        selectList = (HListView) findViewById(R.id.select_list);
        // A transparent selector and a zero cache color hint keep the list from drawing its own
        // selection highlight.
        selectList.setSelector(new ColorDrawable(0));
        selectList.setCacheColorHint(0);
        commonTitle = (ChannelSelectCommonTitle) findViewById(R.id.common_title);

        commonTitle.setRefreshTitleCallback(new MovieListSelectTab(this));

        listAdapter = new MovieListSelectAdapter(this);
        selectList.setAdapter(listAdapter);
    }

    private void bindViewModels() {
        if(getContext() instanceof ComponentHost) {
            detailPresenter = ((ComponentHost) getContext()).getComponent(DetailDialogHelper.class);
            channelViewModel = ((ComponentHost) getContext()).getComponent(DetailCallback.class);
            dramaViewModel = ((ComponentHost) getContext()).getComponent(ChannelDetailVideoProvider.class);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        // Without DetailCallback, values from an earlier call are kept.
        if (channelViewModel != null) {
            channelDetail = channelViewModel.getBaseDetailInfo();
            currentVideo = channelViewModel.getCurrentVideo();
            videoList = channelViewModel.getVideoExList();
        }

        // Missing data or an empty list returns early, skipping both the scroll and the title
        // refresh.
        if (channelDetail == null || currentVideo == null || videoList == null || videoList.isEmpty()) {
            return;
        }

        if (selectList != null) {
            if (selectList.getAdapter() != null) {
                // The current video is located by vid in the full list, not by object identity.
                int idx = ChannelDetailHelper.indexOfVid(videoList, currentVideo.getVid());

                HListViewHelper.scrollToItem(selectList, selectedIndex, idx, firstLoad);

                selectedIndex = idx;
                if (firstLoad) {
                    firstLoad = false;
                }
            }

            // The title is refreshed whether or not the adapter was present for scrolling.
            commonTitle.refresh();
        }
    }
}
