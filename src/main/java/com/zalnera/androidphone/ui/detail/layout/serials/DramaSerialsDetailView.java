/*
 * Dialog panel that wraps an episode list with a close button. bindData stores the data and
 * inflates the panel. It then creates a numbered or short episode view by type on first use, binds
 * the data into it and adds it to the container, filling the space. The DetailDialogHelper is
 * looked up from the hosting context at construction and stays null when the context is not a
 * ComponentHost.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.abstract_detail.DetailDialogHelper;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DramaSerialsDetailView extends LinearLayout {

    private ImageView closeButton;
    private LinearLayout serialLayout;
    private ArrayList<VideoEx> videoList;
    private VideoEx currentVideo;
    private LinearLayout container;
    private int selectedIndex;
    private ChannelDetailInfo channelInfo;
    private BaseSerialsDetailView serialsView;
    private Context context;
    DetailDialogHelper component;

    public DramaSerialsDetailView(Context context) {
        super(context);
        this.context = context;
        if (getContext() instanceof ComponentHost) {
            component = ((ComponentHost) getContext())
                .getComponent(DetailDialogHelper.class);
        }
    }
    
    private void initViews() {
        inflate(context, R.layout.detail_serials_layout, this);
        serialLayout = (LinearLayout)findViewById(R.id.serial_layout);
        closeButton = (ImageView) findViewById(R.id.close);
        container = (LinearLayout)findViewById(R.id.container);
        // Clicks on the panel itself go to EmptyClickListener, and clicks on the close button go
        // to DetailClickListener.
        setOnClickListener(new EmptyClickListener(this));
        closeButton.setOnClickListener(new DetailClickListener(this));
        AppUtils.postToParent(closeButton);
    }

    public void bindData(ChannelDetailInfo parse, ArrayList<VideoEx> list,
            VideoEx playing, List<VideoEx> incoming, int position, int type) {
        this.videoList = list;
        this.currentVideo = playing;
        this.channelInfo = parse;
        this.selectedIndex = position;
        initViews();
        // Detaches the reused list view before it is added again, since an Android view can have
        // only one parent.
        if (serialsView != null) {
            container.removeView(serialsView);
        } 
        // Type 1 gives the numbered view and type 2 the short view. The view is created only once,
        // so later calls keep the first type whatever type is passed, and the first call must pass
        // 1 or 2.
        if (type == 1) {
            if ( serialsView == null) {
                serialsView = new NumDramaSerialsDetailView(getContext());
            }
        } else if (type == 2) {
            if (serialsView == null) {
                serialsView = new ShortDramaSerialsDetailView(getContext());
            }
        }
        // Uses the bindData overload that takes the selected position.
        serialsView.bindData(parse, list, playing, incoming, position);
        container.addView(serialsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

}
