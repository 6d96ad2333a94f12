/*
 * Drives a video detail screen. onCreate builds the load and error views, reads the channel from
 * the intent, starts a background load, then registers a DetailCallback and a player listener.
 * Loaded data goes through loadChannelDetail, which derives the download flag, play mode, ordered
 * video list and video to play, hands them to both fragments and calls playVideo. playVideo either
 * dispatches at once or shows a countdown mask. dispatchPlay sends virtual channels to a web page,
 * a browser or an error state by site mode, and all other channels to startPlayback.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.dac.DacPlayEvent;
import com.zalnera.android.data.handler.AbstractDataHandler;
import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.ui.abstract_detail.AbstractDetailActivity;
import com.zalnera.androidphone.ui.abstract_detail.PlayItemListener;
import com.zalnera.androidphone.ui.abstract_detail.PlayerListenerHub;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.layout.ChannelDetailContentLoadView;
import com.zalnera.androidphone.ui.detail.layout.ChannelDetailSubContentLoadView;
import com.zalnera.androidphone.ui.detail.layout.DetailPlayerMaskView;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.detail.logic.FavoriteHelper;
import com.zalnera.androidphone.ui.detail.support.ChannelDetailLoader;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DeepCopyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VodDetailActivity extends AbstractDetailActivity {
    /**
     * Receives the message codes posted by initDialogHelper and loadChannelDetail, and runs the
     * LoadDataTask posted by delayedRefresh.
     */
    VodDetailHandler handler = new VodDetailHandler(this);
    /**
     * Added to the PlayerListenerHub in initViews and removed in initPlayerLayout, so it stays
     * registered from onCreate to onDestroy.
     */
    PlayItemListener siteSwitchListener = new VodPlayListener(this);
    private View.OnClickListener retryClickListener = new RetryClickListener(this);
    /**
     * Per-load state, cleared by releaseDialogHelper before each load and filled by
     * loadChannelDetail or updateVideoList; alternateVideoList is not among the fields cleared
     * there.
     */
    ArrayList<VideoEx> videoExList;
    ArrayList<VideoEx> alternateVideoList;
    ArrayList<VirtualSite> virtualSites;
    VideoEx currentVideo;
    VideoEx lastVideo;
    private DetailCallback detailCallback;
    /**
     * baseInfo is a deep copy of accepted data. currentInfo holds whatever was last passed to
     * loadChannelDetail, even if it was rejected; updateVideoList later points it at baseInfo.
     */
    ChannelDetailInfo baseInfo;
    ChannelDetailInfo currentInfo;
    boolean autoNext;
    int siteId;
    /**
     * -1 when the intent carries no sub_channel_vid, or when the extra falls back to -1 while
     * being parsed.
     */
    long subChannelVid = -1;
    boolean downloadDenied;
    /**
     * Restored to 5 by releaseDialogHelper, set from getListType on each load, and returned by
     * getDownloadIndex.
     */
    private int playMode = 5;

    private DetailPlayerMaskView playerMaskView;
    ChannelDetailLoader infoLoader;

    ChannelInfo channelInfo;
    ViewTransitionHelper contentLoadView;
    ViewTransitionHelper subContentLoadView;
    boolean loading;
    /**
     * While set, switchSite ignores every further request.
     */
    boolean siteUpdating;

    boolean lastPlayedFlag;
    ChannelDetailContentFragment contentFragment;
    ChannelDetailSubContentFragment subContentFragment;

    /**
     * With no network it only posts message 1002, leaving the old data in place. Otherwise it
     * shows the loading views and clears the per-load state before the load thread starts, so
     * getters do not return the previous channel's data while loading.
     */
    final void initDialogHelper() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(1002);
            return;
        }
        showLoadingView();
        loading = true;
        releaseDialogHelper();
        new VodDetailLoadThread(this).start();
    }

    final void releaseDialogHelper() {
        videoExList = null;
        virtualSites = null;
        currentVideo = null;
        baseInfo = null;
        lastVideo = null;
        playMode = 5;
    }

    /**
     * Stops the countdown before detaching the mask so a detached mask cannot still fire. Does
     * nothing when the mask or the player layout is null.
     */
    final void initResultHelper() {
        if (playerMaskView == null || playerLayout == null) {
            return;
        }
        playerMaskView.stopCountDown();
        playerLayout.removeView(playerMaskView);
    }

    /**
     * Builds the loading-view helpers and inflates the error and no-network stubs, both wired to
     * retry. onCreate calls it before initDisplayMode because showLoadingView needs these helpers.
     * A ViewStub can be inflated only once, so it runs once per activity.
     */
    private void releaseResultHelper() {
        contentLoadView = new ChannelDetailContentLoadView(this);
        subContentLoadView = new ChannelDetailSubContentLoadView(this);
        contentError.setLayoutResource(com.zalnera.androidpad.R.layout.detail_layout_load_fail);
        contentNoNet.setLayoutResource(com.zalnera.androidpad.R.layout.detail_layout_load_no_net);
        contentError.inflate().setOnClickListener(retryClickListener);
        contentNoNet.inflate().setOnClickListener(retryClickListener);
    }

    final void showLoadingView() {
        contentLoadView.showView(contentLoading);
        subContentLoadView.showView(subContentLoading);
        contentError.setVisibility(View.GONE);
        contentNoNet.setVisibility(View.GONE);
    }

    /**
     * Runs LoadDataTask on the handler after 250 ms.
     */
    final void delayedRefresh() {
        handler.postDelayed(new LoadDataTask(this), 250);
    }

    final void showLoadFail() {
        contentError.setVisibility(View.VISIBLE);
        contentNoNet.setVisibility(View.GONE);
    }

    final void showNoNetwork() {
        contentError.setVisibility(View.GONE);
        contentNoNet.setVisibility(View.VISIBLE);
    }

    /**
     * Marks each entry with the same vid as played and last-played, and clears last-played on the
     * others. Example: vids 7, 8, 9 with 8 last-played and video vid 9 clear 8's flag, mark 9 and
     * return entry 9. With a null list or no match, currentVideo is returned.
     */
    final VideoEx findPlayedVideo(Video video) {
        VideoEx target = currentVideo;
        if (videoExList != null) {
            for (VideoEx item : videoExList) {
                if (item.getVid() == video.getVid()) {
                    item.getVideoPlayedInfo().setPlayed(true);
                    item.getVideoPlayedInfo().setLastPlayed(true);
                    target = item;
                } else if (item.getVideoPlayedInfo().isLastPlayed()) {
                    item.getVideoPlayedInfo().setLastPlayed(false);
                }

            }
        }
        return target;
    }

    final void loadChannelDetail(ChannelDetailInfo channelDetailInfo) {
        this.currentInfo = channelDetailInfo;
        // Null data or a vid of 0 counts as a failed load; currentInfo has already been replaced.
        if (null == channelDetailInfo || channelDetailInfo.getVid() == 0) {
            showLoadFail();
            return;
        }
        // A non-virtual channel needs at least one video, while a virtual channel may arrive with
        // no list.
        if (!channelDetailInfo.isVirturl() && (channelDetailInfo.getVideoList() == null || channelDetailInfo.getVideoList().size() == 0)) {
            showLoadFail();
            return;
        }
        this.baseInfo = DeepCopyUtil.deepCopy(channelDetailInfo);
        // Any nonzero channel flag denies downloads. For a virtual channel whose flag is 0, the
        // site's denydownload must be exactly "0" to allow them, so "1" denies. An empty video
        // list always denies.
        downloadDenied = channelDetailInfo.denyDownload != 0;
        if (channelDetailInfo.isVirturl()) {
            final VirtualSite site = ChannelDetailHelper.findVirtualSiteById(channelDetailInfo, siteId);
            if (site == null) {
                // A virtual channel with no site matching siteId stops here, before the mode,
                // lists or fragments are updated.
                handler.sendEmptyMessage(1001);
                return;
            }
            if (channelDetailInfo.denyDownload == 0) {
                downloadDenied = !"0".equals(site.denydownload);
            }
        }
        if (channelDetailInfo.getVideoList() == null || channelDetailInfo.getVideoList().isEmpty()) {
            downloadDenied = true;
        }
        playMode = ChannelDetailHelper.getListType(channelDetailInfo);

        // In play mode 4 the download list is read before reorderTrailers runs on the channel,
        // while videoExList below is read after it, so the two lists can differ in order.
        if (playMode == 4) {
            alternateVideoList = PlayHistory.getChannelVideosOrdered(this, channelDetailInfo, false);
            ChannelDetailHelper.reorderTrailers(channelDetailInfo);
        }

        videoExList = PlayHistory.getChannelVideosOrdered(this, channelDetailInfo, false);
        currentVideo = ChannelDetailHelper.pickVideoToPlay(channelDetailInfo, videoExList, subChannelVid, autoNext, lastPlayedFlag);
        // lastVideo starts equal to the picked video; onActivityResult uses it for the favorite
        // toggle.
        lastVideo = currentVideo;
        if (contentFragment != null) {
            contentFragment.setDataWithType(channelDetailInfo, currentVideo, playMode);
        }
        if (subContentFragment != null) {
            subContentFragment.setDataWithType(channelDetailInfo, currentVideo, playMode);
        }

        // The initial play is an autoplay, so startPlayback will defer to autoPlayByNetwork.
        playVideo(channelDetailInfo, currentVideo, true);
    }

    /**
     * The page url travels as the ChannelType's recTypeInfo. The play event is sent only when
     * startActivity returns without throwing.
     */
    final void startCategoryWeb(ChannelDetailInfo channelDetail, DacPlayEvent dac, Intent intent, String url) {
        final ChannelType channelType = new ChannelType();
        channelType.recTypeInfo = url;
        channelType.setName(channelDetail.getTitle());
        try {
            intent.putExtra("view_from", viewFrom);
            intent.putExtra("videoPlayer_ChannelInfo", channelDetail);
            intent.putExtra("virtual", true);
            intent.setClass(this, CategoryWebActivity.class);
            intent.putExtra("_type", channelType);
            this.startActivity(intent);
            DacJarRunner.getInstance(getApplicationContext()).sendPlayEvent(dac);
        } catch (Exception classnotfoundexception1) {
            LogUtils.error("class not found");
        }
    }

    /**
     * Does nothing for an empty url. Unlike startCategoryWeb, it sends the play event even when
     * starting the activity throws, and asks for a result under request code 10099.
     */
    final void startVirtualWeb(ChannelDetailInfo channelDetail, Video video, Intent intent, DacPlayEvent dac) {
        if (!TextUtils.isEmpty(video.url)) {
            final ChannelType channelType = new ChannelType();
            channelType.recTypeInfo = video.url;
            channelType.setName(channelDetail.getTitle());
            intent.putExtra("view_from", viewFrom);
            intent.putExtra("videoPlayer_ChannelInfo", channelDetail);
            intent.putExtra("virtual", true);
            try {
                intent.setClassName(this, "com.zalnera.androidphone.ui.detail.VirtualWebActivity");
                intent.putExtra("extra_type", channelType);
                startActivityForResult(intent, 10099);
            } catch (Exception classnotfoundexception) {
                LogUtils.error("VirtualWebActivity : class not found :" + classnotfoundexception);
            }
            DacJarRunner.getInstance(getApplicationContext()).sendPlayEvent(dac);
        }
    }

    /**
     * Checks run in this order: network, then channel, then video. Each failure shows a toast and
     * plays nothing.
     */
    final void playVideo(ChannelDetailInfo channelDetail, Video video, boolean autoplay) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ChannelDetailToastUtil.showCustomToast(this, getString(com.zalnera.androidpad.R.string.network_error), Toast.LENGTH_SHORT, true);
            return;
        }

        if (null == channelDetail) {
            ChannelDetailToastUtil.showCustomToast(this, getString(com.zalnera.androidpad.R.string.no_player_data), Toast.LENGTH_SHORT, true);
            return;
        }
        if (video == null) {
            ChannelDetailToastUtil.showCustomToast(this, getString(com.zalnera.androidpad.R.string.no_player_data), Toast.LENGTH_SHORT, true);
            return;
        } else {
            AccountManager.reportEvent(this, "detail_subset_play");

            // A video for which isVideoBegin is true is dispatched at once; any other video goes
            // through the countdown mask.
            if (video.isVideoBegin()) {
                initResultHelper();
                dispatchPlay(channelDetail, video, autoplay);
            } else {
                // The mask is not shown without a player, during an ad or in fullscreen; only a
                // countdown toast built from the video's olt value appears.
                if ((playerFragment == null) || playerFragment.isAdShowing() || playerFragment.isFullScreen()) {
                    ChannelDetailHelper.showCountdownToast(this, video.olt);
                    return;
                }

                if (playerMaskView == null) {
                    playerMaskView = new DetailPlayerMaskView(this);
                }
                // Later calls reuse the same mask; the listener is bound anew to this call's
                // channel, video and autoplay, so the countdown plays the video now shown.
                playerMaskView.setStatusListener(new DetailAction(this, channelDetail, video, autoplay));
                // Any mask still attached is detached first, because addView throws for a view
                // that already has a parent.
                initResultHelper();

                playerMaskView.setData(video);
                playerLayout.addView(playerMaskView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            }
        }
    }

    /**
     * Replaces baseInfo's video list and recomputes the lists, picked video and play mode. When
     * the channel flag is 0, downloads are denied unless the current site's denydownload is "0";
     * an empty list does not force denial here.
     */
    final void updateVideoList(ArrayList<Video> videoList) {
        if (baseInfo != null) {
            baseInfo.setVideoList(videoList);
            if (baseInfo.denyDownload == 0) {
                downloadDenied = true;
                if ("0".equals(ChannelDetailHelper.findVirtualSiteById(baseInfo, siteId).denydownload)) {
                    downloadDenied = false;
                }
            }
            videoExList = PlayHistory.getChannelVideosOrdered(this, baseInfo, false);
            currentVideo = ChannelDetailHelper.pickVideoToPlay(baseInfo, videoExList, subChannelVid, autoNext, lastPlayedFlag);
            lastVideo = currentVideo;
            playMode = ChannelDetailHelper.getListType(baseInfo);
            // Pointing currentInfo at baseInfo makes onPlayerStopped replay from the updated data.
            currentInfo = baseInfo;
            if (contentFragment != null) {
                contentFragment.setDataWithType(baseInfo, currentVideo, playMode);
            }
            if (subContentFragment != null) {
                subContentFragment.setDataWithType(baseInfo, currentVideo, playMode);
            }
        }
    }

    final void dispatchPlay(ChannelDetailInfo channelDetail, Video video, boolean autoplay) {
        // handle virtual
        if (channelDetail.isVirturl()) {
            final Intent intent = new Intent();
            VirtualSite site = ChannelDetailHelper.findVirtualSiteById(channelDetail, siteId);
            if (site != null) {
                // Mode "2" is rewritten to "3" before getChannelMode runs. The change is made on
                // the site object itself, so it stays on the channel's site for later calls.
                if("2".equals(site.mode) ){
                    site.mode ="3";
                }
                site.mode = ChannelDetailHelper.getChannelMode(getApplicationContext(), site.mode, channelDetail.getVid()+"");
                // The play event gets a random play id, the channel's id and types, and the
                // video's site and id when a video is given.
                DacPlayEvent dac = new DacPlayEvent(AbstractDataHandler.getBaseParams(getApplicationContext()));
                dac.setPlayId(UUID.randomUUID().toString());
                dac.resultCode = "0";
                dac.sourceType = "3";
                dac.setViewFrom(String.valueOf(viewFrom));
                if (video != null) {
                    dac.siteId = String.valueOf(video.siteId);
                    dac.videoId = video.getVid();
                }
                dac.setChannelId(channelDetail.getVid());
                dac.setChannelType(channelDetail.getType());
                dac.setVideoType(channelDetail.vt);
                // In modes "2" and "3" the in-app player is disabled. A manual request opens a web
                // route, asking first on a mobile network. Autoplay only sets the play info and an
                // error code chosen by network type, so nothing leaves the app without a tap.
                if ("2".equals(site.mode)) {
                    playerFragment.setPlaybackAllowed(false);
                    if (!autoplay) {
                        if (NetworkUtils.isMobileNetwork(getApplicationContext()))
                            AppUtils.checkVirtualPlayNetwork(this, new OpenPlayerClickListener(this, channelDetail, dac, intent, video));
                        else
                            startCategoryWeb(channelDetail, dac, intent, video != null ? video.url : "");
                        return;
                    } else {
                        if (NetworkUtils.isMobileNetwork(getApplicationContext())) {
                            playerFragment.setPlayInfo(channelDetail, video, this.viewFrom, null);
                            playerFragment.setPlayError(39321);
                        } else {
                            playerFragment.setPlayInfo(channelDetail, video, this.viewFrom, null);
                            playerFragment.setPlayError(39319);
                        }
                        return;
                    }
                } else if ("3".equals(site.mode)) {
                    playerFragment.setPlaybackAllowed(false);
                    if (!autoplay) {
                        if (NetworkUtils.isMobileNetwork(getApplicationContext())) {
                            AppUtils.checkVirtualPlayNetwork(this, new BrowserDialogClickListener(this,video,intent,dac,channelDetail));
                        } else {
                            if (video != null && !TextUtils.isEmpty(video.url)
                                    && !"deft".toLowerCase().contains("qqbrowser")) {
                                try {
                                    // Opens the url with ACTION_VIEW and sends the play event only
                                    // when the start succeeds.
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(video.url));
                                    this.startActivity(intent);
                                    DacJarRunner.getInstance(getApplicationContext()).sendPlayEvent(dac);
                                } catch (Exception classnotfoundexception) {
                                    LogUtils.error("class not found");
                                }
                            } else {
                                // When the named package is missing, a dialog is shown and its
                                // listener takes over. Otherwise startVirtualWeb runs, and it does
                                // nothing if the url is empty.
                                if (!AppUtils.isPackageInstalled(getApplicationContext(), "com.tencent.mtt")) {
                                    Bundle dialogArgs = new Bundle();
                                    dialogArgs.putString("title", "温馨提示");
                                    dialogArgs.putString("content", "安装QQ浏览器，PP君为您提供更方便的播放体验");
                                    dialogArgs.putString("extra_confirm_text", "立即安装");
                                    dialogArgs.putString("extra_cancel_text", "继续播放");
                                    new SimpleDialog(this, new QqBrowserDialogListener(this,channelDetail,video,intent,dac), dialogArgs).show();
                                    return;
                                }
                                startVirtualWeb(channelDetail, video, intent, dac);
                            }
                        }
                        return;
                    } else {
                        if (NetworkUtils.isMobileNetwork(getApplicationContext())) {
                            playerFragment.setPlayInfo(channelDetail, video, this.viewFrom, null);
                            playerFragment.setPlayError(39321);
                        } else {
                            playerFragment.setPlayInfo(channelDetail, video, this.viewFrom, null);
                            playerFragment.setPlayError(39319);
                        }
                        return;
                    }
                } else {
                    playerFragment.setPlaybackAllowed(true);
                }
            }
        }
        // Non-virtual channels, virtual channels with no matching site, and sites in any other
        // mode all reach normal playback here.
        playerFragment.setPlaybackAllowed(true);
        startPlayback(channelDetail, video, autoplay);
    }

    /**
     * Compares by vid, and only while a player exists and has not completed. Once playback
     * completes, every video counts as new, so selecting the finished one plays it again.
     */
    boolean isCurrentVideo(Video video) {
        if (playerFragment != null && !playerFragment.isCompleted()) {
            return currentVideo != null && video != null && currentVideo.vid == video.vid;
        }
        return false;
    }

    private void startPlayback(ChannelDetailInfo channelDetail, Video video, boolean autoplay) {
        // A showing or loading ad is reported as an episode-switch error, and the player is
        // stopped before the new play info is set.
        if (playerFragment.isAdShowing() || playerFragment.isAdLoading()) {
            playerFragment.reportAdError(AdErrorEnum.SWITCH_EPISODE.val());
            playerFragment.stopByActivity();
        }
        playerFragment.setPlayInfo(channelDetail, video, this.viewFrom, null);
        if (autoplay) {
            autoPlayByNetwork(this);
        } else {
            playerFragment.play();
        }
    }

    /**
     * Registers the site-switch listener and the DetailCallback component;
     * unregisterDownloadReceiver removes both in onDestroy.
     */
    private void registerDownloadReceiver() {
        initViews();
        detailCallback = new DetailCallback(this);
        addComponent(detailCallback);
    }

    private void unregisterDownloadReceiver() {
        initPlayerLayout();
        removeComponent(detailCallback);
    }

    private void initViews() {
        PlayerListenerHub listenerHub = getComponent(PlayerListenerHub.class);
        listenerHub.addListener(siteSwitchListener);
    }


    private void initPlayerLayout() {
        PlayerListenerHub listenerHub = getComponent(PlayerListenerHub.class);
        listenerHub.removeListener(siteSwitchListener);
    }

    /**
     * The load starts only when the intent has a detail channel. Its content is cleared and
     * currentInfo reset first; without one, the screen stays on its initial views.
     */
    private void initDisplayMode() {
        Intent intent = getIntent();
        ChannelInfo channelInfo = (ChannelInfo) intent.getSerializableExtra("detail");
        String sub_channel_vid = intent.getStringExtra("sub_channel_vid");
        this.subChannelVid = sub_channel_vid != null ? ParseUtil.parseLong(sub_channel_vid, -1) : -1;
        this.autoNext = intent.getBooleanExtra("next", false);
        if (null != channelInfo) {
            this.channelInfo = channelInfo;
            this.channelInfo.setContent("");
            currentInfo = null;
            initDialogHelper();
        }
    }

    @Override
    protected int initComponents() {
        return com.zalnera.androidpad.R.layout.activity_detail_abstract;
    }

    @Override
    protected void setDetailLayout(int contentId) {
        contentFragment = new ChannelDetailContentFragment();
        getSupportFragmentManager().beginTransaction()
                .add(contentId, contentFragment)
                .commit();
    }

    /**
     * Creates the loader on the first progress report and reuses it afterwards; isSwitchBlocked
     * depends on what it has loaded.
     */
    @Override
    protected void onPlaybackProgress(long currentPosition) {
        if (infoLoader == null) {
            infoLoader = new ChannelDetailLoader();
        }
        infoLoader.loadChannelDetail(this, currentPosition);
    }

    /**
     * The && binds before the ||, so playback starts on any mobile network, or on Wi-Fi when Wi-Fi
     * autoplay is enabled. Wi-Fi with autoplay disabled sets error 39320, and any other network
     * state does nothing.
     */
    public void autoPlayByNetwork(Context context) {
        if (NetworkUtils.isWifiNetwork(context) && ConfigUtil.isWifiAutoplayEnabled(getApplicationContext())
                || NetworkUtils.isMobileNetwork(context)) {
            playerFragment.play();
        } else if (NetworkUtils.isWifiNetwork(context) && !ConfigUtil.isWifiAutoplayEnabled(getApplicationContext())) {
            playerFragment.setPlayError(39320);
        }
    }

    /**
     * Ignored while an update runs, for null, or for the site already selected. The new siteId is
     * recorded before the task is queued, so a repeat request for the same site is ignored.
     */
    public void switchSite(VirtualSite site) {
        if (siteUpdating || site == null) {
            return;
        }
        if (siteId != site.siteid) {
            siteUpdating = true;
            siteId = site.siteid;
            ThreadPool.add(new LoadSiteVideosTask(this, site));
        }
    }

    @Override
    protected void setSubDetailLayout(int contentId) {
        subContentFragment = new ChannelDetailSubContentFragment();
        getSupportFragmentManager().beginTransaction()
                .add(contentId, subContentFragment)
                .commit();
    }

    @Override
    public ArrayList<VideoEx> getVideoList() {
        return this.videoExList;
    }

    @Override
    public ArrayList<VideoEx> getRelatedList() {
        return contentFragment != null ? contentFragment.getVideoList() : null;
    }

    @Override
    public VideoEx getCurrentVideo() {
        return currentVideo;
    }

    @Override
    public ChannelDetailInfo getChannelDetail() {
        return baseInfo;
    }

    @Override
    public int getDownloadIndex() {
        return playMode;
    }

    @Override
    protected void onPlayerReleased() {
        if (contentFragment != null) {
            contentFragment.refreshIntro();
        }
    }

    /**
     * A current video with playType 1 is shared on its own; otherwise the share combines baseInfo
     * with the current video.
     */
    @Override
    protected ShareParam getShareParam() {
        if (null != currentVideo && 1 == currentVideo.playType) {
            return new ShareParam(this, currentVideo);
        }
        return new ShareParam(this, baseInfo, currentVideo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (playerFragment != null) {
            playerFragment.onActivityResultHook();
        }
        switch (requestCode) {
            // After the login flow returns, the favorite toggle runs only if the user is now
            // logged in, and uses lastVideo rather than currentVideo.
            case 10010:
                if (AccountPreferences.getLogin(this)) {
                    FavoriteHelper.toggleFavorite(this, baseInfo, lastVideo);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must exist before initDisplayMode can show loading; the components are
        // registered after the load has already started.
        super.onCreate(savedInstanceState);
        releaseResultHelper();
        initDisplayMode();
        registerDownloadReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterDownloadReceiver();
        // Stops a pending countdown so it cannot fire after the activity is destroyed.
        if (playerMaskView != null) {
            playerMaskView.stopCountDown();
        }
    }

    @Override
    protected boolean isSwitchBlocked() {
        return infoLoader != null && infoLoader.getChannelDetail() != null;
    }

    @Override
    protected void onPlayerStopped() {
        // Replays the current video as a manual play, so a video for which isVideoBegin is false
        // goes through the mask again.
        playVideo(this.currentInfo, currentVideo, false);
    }

    @Override
    public List<VideoEx> getPlayingVideos() {
        return contentFragment != null ? contentFragment.getVideoList() : null;
    }

    @Override
    public ChannelDetailInfo getPlayingChannel() {
        return baseInfo;
    }
}
