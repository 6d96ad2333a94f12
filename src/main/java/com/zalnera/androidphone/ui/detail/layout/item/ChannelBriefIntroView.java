/*
 * Header strip of the detail page: a channel-type label, the title, a view count, and share,
 * download and collect buttons. refresh pulls the current and base detail info, the current and
 * last video and the deny-download flag from the DetailCallback component, then redraws. Nothing
 * is redrawn until both the current detail info and the playing video are present. Clicks on
 * share, download and collect go to the callback, the dialog helper and FavoriteHelper. After a
 * collect toggle the collect icon is redrawn at once.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.sync.FavoritesManager;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.abstract_detail.DetailDialogHelper;
import com.zalnera.androidphone.ui.detail.DetailCallback;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.detail.logic.FavoriteHelper;
import com.zalnera.androidphone.utils.AppUtils;

public class ChannelBriefIntroView extends RelativeLayout implements View.OnClickListener {

    private TextView labelText;
    private TextView titleText;
    private View watchNumLayout;
    private TextView watchNumText;
    private View shareLayout;
    private ImageView shareIcon;
    private View downloadLayout;
    private ImageView downloadIcon;
    private View rightLayout;
    private ImageView collectIcon;

    /**
     * Current detail info; it drives the label, the title, the count and share permission.
     */
    private ChannelDetailInfo channelInfo;
    /**
     * Base detail info; it alone decides the collect state and is what a favorite toggle acts on.
     */
    private ChannelDetailInfo detailInfo;
    private Video playingVideo;
    /**
     * The last video from the provider. It is passed with detailInfo when toggling a favorite,
     * while playingVideo feeds the title and the count.
     */
    private Video detailVideo;

    private DetailCallback detailProvider;
    private DetailDialogHelper detailCallback;

    public ChannelBriefIntroView(final Context context) {
        super(context);
        initialize();
    }

    public ChannelBriefIntroView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ChannelBriefIntroView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Shows the collected icon only when the vid, turned into a string, is synced in
     * FavoritesManager and the user is logged in. A null info leaves the icon as it was.
     */
    private void updateCollectIcon(ChannelDetailInfo channelDetailInfo) {
        if(channelDetailInfo != null){
            if(FavoritesManager.getInstance(this.getContext()).isSynced(""+channelDetailInfo.getVid()) && AccountPreferences.getLogin(this.getContext())) {
                collectIcon.setImageResource(R.drawable.collected_new);
            } else{
                collectIcon.setImageResource(R.drawable.collect_new);
            }
        }
    }

    private void initialize() {
        findViews();
        bindDetailProviders();
    }

    private void findViews() {
        // Full width and a fixed height of the dp_72 dimension, set before inflating the children.
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.dp_72)));
        inflate(getContext(), R.layout.channel_detail_item_brief_intro, this);
        labelText = (TextView) findViewById(R.id.label);
        titleText = (TextView) findViewById(R.id.title);

        watchNumLayout = findViewById(R.id.watch_num_layout);
        watchNumText = (TextView) findViewById(R.id.watch_num);

        shareLayout = findViewById(R.id.share_layout);
        shareIcon = (ImageView) findViewById(R.id.share);

        downloadLayout = findViewById(R.id.download_layout);
        downloadIcon = (ImageView) findViewById(R.id.download);

        // Only the clicks of the collect and vip layouts are needed, so they stay local.
        View collectLayout = this.findViewById(R.id.collect_layout);
        collectIcon = (ImageView) findViewById(R.id.collect);

        View vipBestowLayout = this.findViewById(R.id.vip_bestow_layout);
        rightLayout = findViewById(R.id.right_layout);

        shareLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        // The vip layout has a listener, but onClick has no case for its id, so tapping it does
        // nothing.
        vipBestowLayout.setOnClickListener(this);
    }

    private void bindDetailProviders() {
        if (this.getContext() instanceof ComponentHost) {
            detailCallback = ((ComponentHost) this.getContext()).getComponent(DetailDialogHelper.class);
            detailProvider = ((ComponentHost) this.getContext()).getComponent(DetailCallback.class);
        }
    }

    public void refresh() {
        // Stays false when there is no provider, so download then shows as allowed.
        boolean isDenyDownload = false;
        if (detailProvider != null) {
            isDenyDownload = detailProvider.isDenyDownload();
            // When the provider is missing these fields keep the values from the last refresh.
            channelInfo = detailProvider.getCurrentDetailInfo();
            detailInfo = detailProvider.getBaseDetailInfo();
            playingVideo = detailProvider.getCurrentVideo();
            detailVideo = detailProvider.getLastVideo();
        }
        // Without both of these, the whole view keeps its previous content.
        if (channelInfo != null && playingVideo != null) {
            String channelTypeName = ChannelDetailHelper.getChannelName(channelInfo.getType());
            if(TextUtils.isEmpty(channelTypeName)){
                labelText.setVisibility(GONE);
            }else{
                labelText.setText(channelTypeName);
                labelText.setVisibility(VISIBLE);
            }

            String videoTitle = null;
            // For vt "21" with numeric video titles, the title is the channel title plus the
            // episode number. A channel title "Show", video title "12" and subtitle "Ep" give
            // "Show第12集·Ep". A title that does not parse (-1) leaves just the channel title.
            if("21".equals(channelInfo.vt) && channelInfo.isVideoTitleNumber()){
                videoTitle = channelInfo.getTitle();
                int videoNum = ParseUtil.parseInt(playingVideo.getTitle(), -1);
                if(videoNum != -1){
                    videoTitle += ("第" + videoNum+"集");
                    if(!TextUtils.isEmpty(playingVideo.subTitle)){
                        videoTitle+="·"+playingVideo.subTitle;
                    }
                }
            } else if (playingVideo.playType == 0) {
                videoTitle = channelInfo.getTitle();
            } else if (playingVideo.playType == 1) {
                videoTitle = playingVideo.getTitle();
            }
            // An empty title keeps the text already shown rather than clearing it.
            if (!TextUtils.isEmpty(videoTitle)) {
                titleText.setText(videoTitle);
            }
            String watchNum;
            // vt "21" counts views at channel level; other values use the playing video's pv. A
            // formatted result of exactly "0" hides the whole count layout.
            if("21".equals(channelInfo.vt)){
                watchNum = AppUtils.formatCount(channelInfo.getPv(), 1);
            }else{
                watchNum = AppUtils.formatCount(playingVideo.pv, 1);
            }
            if("0".equals(watchNum)){
                watchNumLayout.setVisibility(GONE);
            }else{
                watchNumText.setText(watchNum);
                watchNumLayout.setVisibility(VISIBLE);
            }


            // Turning off clickable after the listener was set stops clicks while the icon shows
            // the denied state.
            if (isDenyDownload) {
                downloadIcon.setImageResource(R.drawable.deny_download_new);
                downloadLayout.setClickable(false);
            } else {

                downloadIcon.setImageResource(R.drawable.download_new_selector);
                downloadLayout.setClickable(true);
            }
            if (!channelInfo.canPhoneShared()) {
                shareIcon.setImageResource(R.drawable.deny_share_new);
                shareLayout.setClickable(false);
            } else {
                shareIcon.setImageResource(R.drawable.share_new_selector);
                shareLayout.setClickable(true);
            }
            // The collect state comes from the base info, not channelInfo.
            updateCollectIcon(detailInfo);
        }
    }

    public void setRightLayoutVisible(boolean visible) {
        if (rightLayout != null) {
            rightLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                // The share case asks the callback to refresh; with no provider the tap does
                // nothing.
                case R.id.share_layout:
                    if (detailProvider != null) {
                        detailProvider.onRefresh();
                    }
                    break;
                case R.id.download_layout:
                    if (detailCallback != null) {
                        detailCallback.showDownloadDialog();
                    }
                    break;
                case R.id.collect_layout:
                    // Toggles with the base info and the last video, then redraws the icon from
                    // FavoritesManager's sync state and the login state.
                    FavoriteHelper.toggleFavorite(this.getContext(),detailInfo,detailVideo);
                    updateCollectIcon(detailInfo);
                    break;
            }
        }
    }
}
