/*
 * Detail screen for a TV station. It reads the video, cid and cata_id from the Intent, looking the
 * video up in PlayHistory when only cata_id is given. It hosts TVStationContentFragment in the
 * content area and TVStationSubContentFragment in the sub-content area, and handles each area's
 * loading, error and no-network placeholders. Area 0 is the content and area 1 the sub-content:
 * loadContent, showLoadFail and showLoadNoNet mark the area's flag and end its loading view.
 * initDisplayMode clears the flags and reloads any area whose error or no-network view is showing.
 * onCreate registers with the push manager and adds a DetailCallback component; onDestroy undoes
 * both.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.push2.PPTVPushManager;
import com.zalnera.androidphone.ui.abstract_detail.AbstractDetailActivity;
import com.zalnera.androidphone.ui.detail.ViewTransitionHelper;
import com.zalnera.androidphone.ui.detail.layout.ChannelDetailContentLoadView;
import com.zalnera.androidphone.ui.detail.layout.ChannelDetailSubContentLoadView;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

public class TVStationDetailActivity extends AbstractDetailActivity {
    LiveVideo liveVideo;
    private String cid;
    private String cataId;
    /**
     * One entry per area index: loadContent sets it to 1 and addPlayerFragment sets it back to 0.
     */
    private int[] loadFlags = new int[2];
    ViewTransitionHelper contentLoadView;

    /**
     * When the content area shows an error or no-network view, the flags are cleared and the
     * fragment reloads through setLiveVideo, which calls requestData.
     */
    private void initDialogHelper() {
        if (contentError != null && contentErrorView.isShown() || contentNoNetView != null
                && contentNoNetView.isShown()) {
            addPlayerFragment(0);
            if (contentFragment != null) {
                contentFragment.setLiveVideo(liveVideo);
            }
        }
    }

    /**
     * 底部子分类展示Helper
     */
    private ViewTransitionHelper subContentLoadView;

    private void releaseDialogHelper() {
        if (subContentError != null && subContentErrorView.isShown() || subContentNoNetView != null
                && subContentNoNetView.isShown()) {
            addPlayerFragment(1);
            if (subContentFragment != null) {
                subContentFragment.loadContent();
            }
        }
    }

    private TVStationContentFragment contentFragment;
    private TVStationSubContentFragment subContentFragment;
    /**
     * Zeroes every entry of loadFlags.
     */
    private void addPlayerFragment(int id) {
        if (loadFlags != null) {
            for (int i = 0; i < loadFlags.length; i++) {
                loadFlags[i] = 0;
            }
        }
    }

    /**
     * One listener serves all four placeholder views inflated in initResultHelper.
     */
    private View.OnClickListener clickListener = new DetailPlayClickListener(this);

    /**
     * Each placeholder stub gets its layout and is inflated once here, so the four view fields
     * point at real views from this point on.
     */
    private void initResultHelper() {
        contentLoadView = new ChannelDetailContentLoadView(this);
        subContentLoadView = new ChannelDetailSubContentLoadView(this);

        contentError.setLayoutResource(R.layout.detail_layout_load_fail);
        contentNoNet.setLayoutResource(R.layout.detail_layout_load_no_net);
        subContentError.setLayoutResource(R.layout.detail_layout_load_fail);
        subContentNoNet.setLayoutResource(R.layout.detail_layout_load_no_net);

        contentErrorView = contentError.inflate();
        contentErrorView.setOnClickListener(clickListener);
        contentNoNetView = contentNoNet.inflate();
        contentNoNetView.setOnClickListener(clickListener);
        subContentErrorView = subContentError.inflate();
        subContentErrorView.setOnClickListener(clickListener);
        subContentNoNetView = subContentNoNet.inflate();
        subContentNoNetView.setOnClickListener(clickListener);
    }

    /**
     * Shows the content loading view; the sub-content loading view only starts when no cataId was
     * passed.
     */
    private void releaseResultHelper() {
        hideContentViews();
        subContentError.setVisibility(View.GONE);
        subContentNoNet.setVisibility(View.GONE);
        if (TextUtils.isEmpty(cataId)) {
            loadSubContentData();
        }
    }

    /**
     * 显示加载视图，隐藏所有异常视图
     */
    private void hideContentViews() {
        contentLoadView.showView(contentLoading);
        contentError.setVisibility(View.GONE);
        contentNoNet.setVisibility(View.GONE);
    }

    /**
     * 显示子内容加载视图，隐藏异常视图
     */
    private void loadSubContentData() {
        subContentLoadView.showView(subContentLoading);
        subContentError.setVisibility(View.GONE);
        subContentNoNet.setVisibility(View.GONE);
	}

    /**
     * A null video is ignored. With play set, the content area goes back to its loading view
     * before the fragment reloads the schedule for the new video.
     */
    void playLiveVideo(LiveVideo liveVideo, boolean play) {
        if (liveVideo == null) {
            return;
        } else {
            this.liveVideo = liveVideo;
            playItem(new PlayItem(this.liveVideo), true);
        }
        if (contentFragment != null) {
            if (play) {
                hideContentViews();
            }
            contentFragment.setLiveVideo(this.liveVideo);
        }
    }

    /**
     * Runs the content retry check first, then the sub-content check.
     */
    final void initDisplayMode() {
        initDialogHelper();
        releaseDialogHelper();
    }

    @Override
    protected int initComponents() {
        return R.layout.activity_detail_abstract_tv_station;
    }

    /**
     * 设置详细信息模块的展示内容
     *
     * @param layoutId
     */
    @Override
    protected void setDetailLayout(int layoutId) {
        contentFragment = TVStationContentFragment.newInstance(liveVideo, cid,
                viewFrom);
        getSupportFragmentManager().beginTransaction()
                .add(layoutId, contentFragment).commit();
    }

    /**
     * 设置子内容模块的展示内容
     *
     * @param subContentId
     */
    @Override
    protected void setSubDetailLayout(int subContentId) {
        // The sub-content fragment gets vid 0 when no video is known.
        long vid = liveVideo == null ? 0 : liveVideo.getVid();
        subContentFragment = TVStationSubContentFragment.newInstance(vid, cataId);
        getSupportFragmentManager().beginTransaction()
                .add(subContentId, subContentFragment).commit();
    }

    /**
     * Ids beyond loadFlags skip the flag. Area 0 ends its loading view through a
     * DetailAnimatorListener on the animation; area 1 hides its loading view at once.
     */
    final void loadContent(int loadId) {
        if (loadFlags != null && loadFlags.length > loadId) {
            loadFlags[loadId] = 1;
        }
        if (loadId == 0) {
            contentLoadView.addAnimatorListener(new DetailAnimatorListener(this));
		} else if (loadId == 1) {
            subContentLoadView.hideView(subContentLoading);
        }
    }

    /**
     * Any id other than 0 is treated as the sub-content area.
     */
    final void showLoadFail(int loadId) {
        if (loadId == 0) {
            contentError.setVisibility(View.VISIBLE);
            contentNoNet.setVisibility(View.GONE);
        } else {
            subContentError.setVisibility(View.VISIBLE);
            subContentNoNet.setVisibility(View.GONE);
        }
        loadContent(loadId);
    }

    final void showLoadNoNet(int loadId) {
        if (loadId == 0) {
            contentError.setVisibility(View.GONE);
            contentNoNet.setVisibility(View.VISIBLE);
        } else {
            subContentError.setVisibility(View.GONE);
            subContentNoNet.setVisibility(View.VISIBLE);
        }
        loadContent(loadId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that liveVideo, cid and cataId are already set for
        // setDetailLayout and setSubDetailLayout, which read them.
        liveVideo = (LiveVideo) getIntent().getSerializableExtra("video");
        cid = getIntent().getStringExtra("cid");
        cataId = getIntent().getStringExtra("cata_id");
        if (!TextUtils.isEmpty(cataId) && liveVideo == null) {
            liveVideo = PlayHistory.findLiveVideo(this, cataId);
        }
        super.onCreate(savedInstanceState);

        initResultHelper();
        releaseResultHelper();
        initViews();
        registerDownloadReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the DetailCallback added in initViews.
        initPlayerLayout();
        unregisterDownloadReceiver();
    }

    private void registerDownloadReceiver() {
        PPTVPushManager
                .getInstance(getApplicationContext()).registerApp2();
    }

    private void unregisterDownloadReceiver() {
        PPTVPushManager.getInstance(getApplicationContext()).unregisterApp();
    }

    @Override
    protected ShareParam getShareParam() {
        return null;
    }

    @Override
    protected void onEpisodeStart() {
        super.onEpisodeStart();
        // The video is replayed only when a network is available.
        if (NetworkUtils.isNetworkAvailable(this)) {
            playItem(new PlayItem(liveVideo), true);
        }
    }

    private DetailCallback listener;
    private void initViews() {
        listener = new DetailCallback(this);
        addComponent(listener);
    }

    private void initPlayerLayout() {
        removeComponent(listener);
    }
}
