/*
 * Horizontal episode picker for a series. Setup inflates a horizontal list and a common title,
 * attaches TelevisionSelectAdapter and a title callback that both receive this view, and then
 * fetches the dialog helper, detail callback and video provider from a ComponentHost context. On
 * each index change it reloads detail info, the current video and the episode list from the detail
 * callback, refreshes the title, and scrolls from the previously played episode to the current
 * one. firstLoad goes to the scroll helper and is cleared after the first scroll; lastPlayIndex
 * carries the position from one call to the next.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;
import android.graphics.Color;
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

/**
 * 电视剧的选集界面（横向滚动）
 *
 */
public class ChannelTelevisionSelectView extends LinearLayout implements IndexChangedListener {

    private HListView listView;
    private ChannelSelectCommonTitle commonTitle;
    private TelevisionSelectAdapter selectAdapter;
    /**
     * Stays true until the first scroll that runs with complete data.
     */
    private boolean firstLoad = true;
    DetailDialogHelper dialogHelper;
    DetailCallback detailCallback;
    ChannelDetailVideoProvider videoProvider;
    ChannelDetailInfo detailInfo;
    VideoEx currentVideo;
    ArrayList<VideoEx> videos;
    /**
     * Position of the episode found at the previous scroll, starting at 0; it is used as the start
     * point of the next scroll.
     */
    int lastPlayIndex;

    public ChannelTelevisionSelectView(Context context) {
        super(context);
        init();
    }

    public ChannelTelevisionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChannelTelevisionSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The views are built before the components are looked up, so the adapter and title callback
     * are created while the data fields are still null.
     */
    private void init() {
        initList();
        bindProviders();
    }

    private void initList() {
        this.setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.channel_detail_item_television_drama, this);
        listView = (HListView) findViewById(R.id.select_list);
        // A transparent selector and a zero cache colour hint stop the list from drawing its own
        // selection highlight and its solid scrolling background.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setCacheColorHint(0);

        commonTitle = (ChannelSelectCommonTitle) findViewById(R.id.common_title);
        commonTitle.setRefreshTitleCallback(new TelevisionTitleCallback(this));

        selectAdapter = new TelevisionSelectAdapter(this);
        listView.setAdapter(selectAdapter);

    }

    private void bindProviders() {
        if (getContext() instanceof ComponentHost) {
            dialogHelper = ((ComponentHost) getContext()).getComponent(DetailDialogHelper.class);
            detailCallback = ((ComponentHost) getContext()).getComponent(DetailCallback.class);
            videoProvider = ((ComponentHost) getContext()).getComponent(ChannelDetailVideoProvider.class);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        // Without a callback the fields keep their earlier values.
        if (detailCallback != null) {
            detailInfo = detailCallback.getBaseDetailInfo();
            currentVideo = detailCallback.getCurrentVideo();
            videos = detailCallback.getVideoExList();
        }
        // Returns early when any piece is missing or the list is empty; firstLoad is not touched,
        // so the first complete call still scrolls as a first load.
        if (detailInfo == null || currentVideo == null || videos == null || videos.isEmpty()) {
            return;
        }
        if (listView == null) {
            return;
        }
        // The title is refreshed on every complete call, even when the list has no adapter.
        commonTitle.refresh();
        if (listView.getAdapter() != null) {
            //计算当前播放的选集索引
            int currentPlayIndex = ChannelDetailHelper.indexOfVid(videos, currentVideo.getVid());
            //重新就位
            HListViewHelper.scrollToItem(listView, lastPlayIndex, currentPlayIndex, firstLoad);
            // Remembered so the next index change scrolls from this episode.
            lastPlayIndex = currentPlayIndex;
            if (firstLoad) {
                firstLoad = false;
            }
        }
    }

}
