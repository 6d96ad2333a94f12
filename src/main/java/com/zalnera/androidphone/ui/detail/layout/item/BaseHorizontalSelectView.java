/*
 * Abstract base for a vertical block that holds a ChannelSelectCommonTitle above a horizontal
 * HListView of videos. Subclasses supply the data through the abstract getters, which the adapter
 * calls for every row. The constructor inflates the layout and attaches the adapter, and only then
 * fetches the dialog, callback and video-provider components from the context when it is a
 * ComponentHost. On each index change the subclass hook runs first. After that the list scrolls
 * from the previously recorded play index to the current one.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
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
import com.zalnera.androidphone.ui.detail.logic.HListViewHelper;

/**
 * 横向选集列表
 */
public abstract class BaseHorizontalSelectView extends LinearLayout implements IndexChangedListener {

    protected ChannelSelectCommonTitle commonTitle;
    protected HListView listView;
    protected BaseHorizontalSelectView$HorizontalSelectAdapter listAdapter;

    protected DetailDialogHelper detailCallback;
    protected DetailCallback detailProvider;
    protected ChannelDetailVideoProvider detailInfoHolder;

    protected ChannelDetailInfo channelInfo;
    protected VideoEx currentVideo;
    /**
     * Play index recorded at the last index change; it starts at 0 and becomes the "from" position
     * of the next scroll.
     */
    protected int lastPlayIndex;
    /**
     * Stays true until the first index change that finds an adapter, so only that first scroll is
     * told it is pending.
     */
    protected boolean selectPending = true;

    /**
     * Picks a view from the channel type: 3, 4 and 5 share one class, 6 and 8 each have their own,
     * and any other value gets an empty LinearLayout.
     */
    public static View createSelectView(Context context, int channelType) {
        switch (channelType) {
            case 3:
            case 4:
            case 5:
                return new ChannelShortDramaSelectView(context);
            case 6:
                return new ChannelTitbitAndSelfSelectView(context);
            case 8:
                return new ChannelTitbitSelectView(context);
        }
        return new LinearLayout(context);
    }

    public BaseHorizontalSelectView(Context context) {
        super(context);
        initViews();
        bindDetailProviders();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.channel_detail_item_short_darma, this);

        listView = (HListView) this.findViewById(R.id.select_list);
        // A transparent selector and a cache colour hint of 0 stop the list from painting its own
        // press highlight or background.
        listView.setSelector(new ColorDrawable(0));
        listView.setCacheColorHint(0);

        commonTitle = (ChannelSelectCommonTitle) findViewById(R.id.common_title);

        listAdapter = new BaseHorizontalSelectView$HorizontalSelectAdapter(BaseHorizontalSelectView.this);
        listView.setAdapter(listAdapter);
    }

    private void bindDetailProviders() {
        // When the context is not a ComponentHost, all three component fields stay null.
        if (getContext() instanceof ComponentHost) {
            detailCallback = ((ComponentHost) getContext()).getComponent(DetailDialogHelper.class);
            detailProvider = ((ComponentHost) getContext()).getComponent(DetailCallback.class);
            detailInfoHolder = ((ComponentHost) getContext()).getComponent(ChannelDetailVideoProvider.class);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        // The subclass handles the new index first, so getCurrentPlayIndex below is read after
        // that update.
        onIndexChanged2(index);
        // With no adapter, no scroll happens and neither lastPlayIndex nor selectPending changes.
        if (null != listView.getAdapter()) {

            int currentPlayIndex = getCurrentPlayIndex();
            HListViewHelper.scrollToItem(listView, lastPlayIndex, currentPlayIndex, selectPending);
            lastPlayIndex = currentPlayIndex;

            if (selectPending) {
                selectPending = false;
            }

        }
    }

    //用于子类进一步处理onIndexChanged
    protected abstract void onIndexChanged2(int index);

    protected abstract void onItemClicked(int position);

    public abstract VideoEx getVideo(int position);

    protected abstract boolean isSelfVideo(int position);

    protected abstract boolean isPlaying(int position);

    protected abstract int getCurrentPlayIndex();

    protected abstract int getLastSelfIndex();

    protected abstract int getCount();

    /**
     * Default single row type 0. A subclass that returns 1 here must also raise getViewTypeCount,
     * because Android adapters need every type to be below the reported count.
     */
    protected int getItemType(int position) {
        return 0;
    }

    protected int getViewTypeCount() {
        return 1;
    }

}
