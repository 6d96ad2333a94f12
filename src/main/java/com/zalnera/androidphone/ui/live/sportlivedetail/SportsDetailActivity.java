/*
 * Shows the detail screen for one sports competition. It loads the data with SportsDetailLoader,
 * keyed by a section id or a competition id, and swaps between a loading view, an error or
 * no-network view, and the content fragments. Once bindProcessor receives a SportsDetailProcessor,
 * both fragments get it, the competition's push channel is subscribed, and the match status picks
 * one of three paths: a countdown mask before the start, the commentator stream while live, or
 * highlight playback after the end. Push messages are parsed into modules that update the
 * processor and the fragments. For paid content, LivePriceLoader fetches prices, and the results
 * are drawn on the mask over the player.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.push2.PPTVPushManager;
import com.zalnera.androidphone.push2.PushMessageCallback;
import com.zalnera.androidphone.ui.abstract_detail.AbstractDetailActivity;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.SportsDetailProcessor;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveScoreModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveTidbitModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveVideo;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveVoteModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveVideoMaskView;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SportsDetailActivity extends AbstractDetailActivity {

    private SportsDetailLoader dataLoader;
    private long competitionId;
    private long sectionId;
    private boolean useSectionId;
    private Context appContext;
    /**
     * Push topic for this competition, used both to subscribe and to unsubscribe. It is built once
     * from competitionId in initViews.
     */
    private String competitionUrl;
    private SportsDetailProcessor processor;
    private SportsContentFragment contentFragment;
    private SportsSubContentFragment subContentFragment;
    private View loadingView;
    /**
     * True from initDisplayMode until initDialogHelper runs; while it is set, initPlayerLayout
     * will not start a second load.
     */
    private boolean loading;
    private PushMessageCallback pushListener;
    private LiveVideoMaskView maskView;
    /**
     * The price loader currently in flight, if any. startCountdownTask cancels it before replacing
     * it, and onDestroy cancels it.
     */
    private LivePriceLoader countdownTask;
    private SportsDetailActivityCallback moduleListener;
    private SportsTicketHelper purchaseHandler;
    /**
     * The last price info drawn by updatePriceState, kept so registerDownloadReceiver can buy a
     * ticket without reloading. It is cleared when payment fails or succeeds.
     */
    private DipLiveDetailModelV2.DipPriceInfo pendingPriceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loading view is inflated into contentLoading, and the error and no-network stubs are
        // inflated here with a shared click listener, so later code only toggles their visibility.
        loadingView = View.inflate(this, R.layout.view_detail_sports_loading,contentLoading);
        contentError.setLayoutResource(R.layout.detail_layout_load_fail);
        contentNoNet.setLayoutResource(R.layout.detail_layout_load_no_net);
        SportsDetailClickListener clickListener = new SportsDetailClickListener(this);
        contentError.inflate().setOnClickListener(clickListener);
        contentNoNet.inflate().setOnClickListener(clickListener);

        // Must run before initPlayerLayout, which reads the ids and flags taken from the intent
        // here.
        initViews();

        moduleListener = new SportsDetailActivityCallback(this);
        // Registered as a component of the base activity; onDestroy removes it again.
        addComponent(moduleListener);

        initPlayerLayout();
        initPushManager();
    }

    private void initViews() {
        appContext = getApplicationContext();
        // A missing competition id becomes -1, a missing section id 0, and the section id is used
        // only when use_sectionID is true.
        competitionId = getIntent().getLongExtra("competition_id", -1);
        sectionId = getIntent().getLongExtra("sectionid", 0);
        useSectionId = getIntent().getBooleanExtra("use_sectionID", false);
        // For example, id 123 gives "mobile/sports/competition/123". The push topic is always
        // built from the competition id, even when loading by section id.
        buildCompetitionUrl(competitionId);
        pushListener = new PushMessageListener(this);
        purchaseHandler = new SportsTicketHelper(this);
    }

    final void initPlayerLayout() {
        // The guard makes repeated calls during a load do nothing; each outcome method calls
        // initDialogHelper, which re-enables loading.
        if (!loading) {
            initDisplayMode();
            // The same constructor argument carries the section id or the competition id,
            // depending on the flag passed before it.
            dataLoader = new SportsDetailLoader(
                    appContext,
                    useSectionId,
                    useSectionId ? sectionId : competitionId,
                    new SportsDetailHandler(this)
            );
            dataLoader.start();
        }
    }

    /**
     * Sets the loading flag and shows only the loading view.
     */
    private void initDisplayMode() {
        loading = true;
        contentLayout.setVisibility(View.GONE);
        subContentLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        contentError.setVisibility(View.GONE);
        contentNoNet.setVisibility(View.GONE);
    }

    /**
     * Clears the loading flag and hides the loading view; the error, no-network and content states
     * all call it first.
     */
    private void initDialogHelper() {
        loading = false;
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Error state: only the load-failure view is visible.
     */
    final void releaseDialogHelper() {
        initDialogHelper();
        contentLayout.setVisibility(View.GONE);
        subContentLayout.setVisibility(View.GONE);
        contentError.setVisibility(View.VISIBLE);
        contentNoNet.setVisibility(View.GONE);
    }

    /**
     * No-network state: only the no-network view is visible.
     */
    final void initResultHelper() {
        initDialogHelper();
        contentLayout.setVisibility(View.GONE);
        subContentLayout.setVisibility(View.GONE);
        contentError.setVisibility(View.GONE);
        contentNoNet.setVisibility(View.VISIBLE);
    }

    /**
     * Before-start mask. The default title is skipped when the first commentator's programPay is
     * 1, leaving the mask free for the price flow. The countdown then uses the summary's server
     * time rather than the device clock.
     */
    private void releaseResultHelper() {
        ensureMaskView();
        Commentator commentator = getCommentator();
        if (commentator == null || commentator.programPay != 1) {
            maskView.setTitle(getString(R.string.live_mask_title_before));
        }
        SportsSummary summary = processor.getSummary();
        if (summary != null) {
            // Integer division truncates to whole seconds: a starttime of 1,000,120,500 ms with a
            // servertime of 1,000,000,000 ms gives 120 s. The delay is negative if the server is
            // already past the start.
            long delayInSec = (summary.starttime - summary.servertime) / 1000;
            maskView.startCountdown(delayInSec, summary.hasalarm, new SportsDetailModuleCallback(this));
        }
    }

    /**
     * Live state: the mask is removed and the first commentator's stream starts with auto-play.
     */
    private void showPlayingMask() {
        SportsSummary summary = processor.getSummary();
        if (summary != null) {
            removeMaskView();
            playCommentatorVideo(true);
        }
    }

    /**
     * Ended state: with at least one highlight video, the highlights play with the mask removed.
     * Otherwise the mask shows the end title with its countdown stopped.
     */
    private void showEndedMask() {
        SportsSummary summary = processor.getSummary();
        if (summary != null) {
            if (summary.tidbit != null && summary.tidbit.videos != null && summary.tidbit.videos.size() > 0) {
                removeMaskView();
                playTidbits(true);
            } else {
                ensureMaskView();
                maskView.stopCountdown();
                maskView.setTitle(getString(R.string.live_mask_title_end));
            }
        }
    }

    /**
     * Creates the mask over the player at full size, or reuses it with every
     * part hidden, so each caller starts from a blank mask.
     */
    private void ensureMaskView() {
        if (maskView == null) {
            maskView = new LiveVideoMaskView(this);
            playerLayout.addView(maskView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            maskView.hideAll();
        }
    }

    /**
     * Detaches the mask, stops its countdown and drops the reference, so the next ensureMaskView
     * builds a fresh one.
     */
    private void removeMaskView() {
        if (maskView != null) {
            ViewGroup parent = (ViewGroup) maskView.getParent();
            if (parent != null) {
                parent.removeView(maskView);
            }
            maskView.stopCountdown();
            maskView = null;
        }
    }

    /**
     * The app is registered with the push manager at creation and unregistered in onDestroy; the
     * competition topic itself is subscribed only in bindProcessor.
     */
    private void initPushManager() {
        PPTVPushManager.getInstance(appContext).registerApp2();
    }

    private void releasePushManager() {
        PPTVPushManager.getInstance(appContext).unregisterApp();
    }

    private void subscribePush() {
        PPTVPushManager.getInstance(appContext).subscribe(competitionUrl, pushListener);
    }

    private void unsubscribePush() {
        PPTVPushManager.getInstance(appContext).unsubscribe(competitionUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Teardown mirrors onCreate: the component is removed, the data loader and any price
        // loader are cancelled, the push topic and app registration are dropped, and the mask
        // countdown is stopped.
        removeComponent(moduleListener);
        dataLoader.cancel();
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        unsubscribePush();
        releasePushManager();
        if (maskView != null) {
            maskView.stopCountdown();
        }
    }

    @Override
    protected int initComponents() {
        return R.layout.activity_detail_abstract;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (playerFragment != null) {
            playerFragment.onActivityResultHook();
        }

        // Request 1 reloads prices only if the user is now logged in; requests 2 and 3 always
        // reload them. The player fragment hook runs first in every case.
        switch (requestCode) {
            case 1:
                if (AccountPreferences.getLogin(appContext)) {
                    startCountdownTask();
                }
                break;
            case 2:
            case 3:
                startCountdownTask();
                break;
        }
    }

	/**
	 * Converts each non-null highlight entry into a Video with a forced title and plays the list
	 * from index 0 as a sports item. An empty videos list yields an empty play list.
	 */
	private void playTidbits(boolean canAutoPlay) {
        SportsSummary summary = processor.getSummary();
        if (summary != null) {
            LiveTidbitModule tidbit = summary.tidbit;
            if (tidbit != null && tidbit.videos != null) {
                List<Video> videos = new ArrayList<Video>();
                for (LiveVideo liveVideo : tidbit.videos) {
                    if (liveVideo != null) {
                        Video video = new Video();
                        video.vid = liveVideo.videoId;
                        video.title = liveVideo.title;
                        video.sloturl = liveVideo.imageUrl;
                        video.forceTitle = true;
                        videos.add(video);
                    }
                }

                PlayItem playItem = new PlayItem(videos, 0);
                playItem.isSports = true;
                this.playItem(playItem,canAutoPlay);
            }
        }

    }

    /**
     * Only the first commentator's stream is played. The full commentator list is attached to the
     * PlayItem so the player has all of them.
     */
    private void playCommentatorVideo(boolean canAutoPlay) {
        SportsSummary summary = processor.getSummary();
        if (summary != null) {
            List<Commentator> commentators = summary.commentator;
            if (commentators != null && commentators.size() > 0) {
                Commentator commentator = commentators.get(0);
                if (commentator != null) {
                    LiveList.LiveVideo video = new LiveList.LiveVideo(commentator.videoId);
                    video.setSportsPlay(true);
                    // The stream counts as free only when programPay is exactly 0.
                    video.setFreeInfo(commentator.programPay == 0);
                    video.startTimeMis = summary.starttime;
                    video.endTimeMis = summary.endtime;
                    video.setOutLink(summary.outlink);

                    String name;

                    // With several commentators the name is reservetitle + "_" + commentator name,
                    // for example "Final_Host"; a null reservetitle gives "". With a single
                    // commentator the name is reservetitle as it is, which may be null.
                    if (commentators.size() > 1) {
                        name = summary.reservetitle == null ? "" : summary.reservetitle + "_" + commentator.name;
                    } else {
                        name = summary.reservetitle;
                    }

                    video.setNowPlayName(name);

                    PlayItem item = new PlayItem(video);
                    item.commentators = commentators;

                    playItem(item, canAutoPlay);
                }
            }
        }
    }

    /**
     * When playback stops, the stream for the current status is rebuilt without auto-play: the
     * commentator stream while live, the highlights after the end. Nothing happens before the
     * start.
     */
    @Override
    protected void onPlayerStopped() {
        super.onPlayerStopped();
        if (processor != null) {
            SportsStatus status = processor.getStatus();
            switch (status) {
                case STATUS_PLAYING:
                    playCommentatorVideo(false);
                    break;
                case STATUS_AFTER:
                    playTidbits(false);
                    break;
            }
        }
    }

    @Override
    protected void setDetailLayout(int id) {
        // The fragment is stored in a field because bindProcessor and onPushMessage call into it.
        contentFragment = new SportsContentFragment();
        getSupportFragmentManager().beginTransaction().add(id, contentFragment).commit();
    }

    @Override
    protected void setSubDetailLayout(int id) {
        // Takes the competition id from the intent, defaulting to -1; it does not use the section
        // id even when useSectionId is set.
        subContentFragment = SportsSubContentFragment.newInstance(getIntent().getLongExtra("competition_id", -1));
        getSupportFragmentManager().beginTransaction().add(id, subContentFragment).commit();
    }

    /**
     * Returns the first commentator, or null when no processor is bound or the list is null or
     * empty.
     */
    private Commentator getCommentator() {
        if (processor != null) {
            SportsSummary summary = processor.getSummary();
            if (summary.commentator != null && summary.commentator.size() > 0) {
                return summary.commentator.get(0);
            }
        }
        return null;
    }

    /**
     * Prices are loaded only for a paid first commentator (programPay 1) or a payable summary. The
     * local summary is always null, so without a processor the payable check sees null and returns
     * false.
     */
    final void startCountdownTask() {
        Commentator commentator = getCommentator();
        SportsSummary summary = null;

        if ((commentator != null && commentator.programPay == 1) ||
                isPayable(processor != null ? processor.getSummary() : summary)) {
            if (maskView != null) {
                maskView.showLoading(true);
            }
            // Cancelling the previous loader keeps at most one price request in flight.
            if (countdownTask != null)
                countdownTask.cancel();

            // The result comes back through SportsDetailPriceHandler; the payable flag is passed
            // along so the loader knows whether the external pay link applies.
            countdownTask = new LivePriceLoader(
                    appContext,
                    commentator,
                    new SportsDetailPriceHandler(this),
                    isPayable(processor != null ? processor.getSummary() : summary));
            countdownTask.start();
        }
    }

    /**
     * Payable needs ispay == 1 and a non-empty outlink. For example, ispay 1 with an outlink of ""
     * gives false.
     */
    private boolean isPayable(SportsSummary sportsSummary) {
        return sportsSummary != null
                && sportsSummary.ispay == 1 && !TextUtils.isEmpty(sportsSummary.outlink);
    }

    /**
     * Builds the highlight list numbered from 1, skipping null entries: [a, null, b] gives indices
     * 1 and 2. It returns null when there is no summary or no highlight list, and an empty list
     * when the list has no entries.
     */
    @Override
    public ArrayList<VideoEx> getVideoList() {
        SportsSummary summary = processor.getSummary();
        if (summary != null) {
            ArrayList<VideoEx> livevideos = new ArrayList<VideoEx>();
            if (summary.tidbit != null && summary.tidbit.videos != null) {
                int index = 1;
                for (LiveVideo liveVideo : summary.tidbit.videos) {
                    if (liveVideo == null) continue;
                    Video v = new Video();
                    v.title = liveVideo.title;
                    v.vid = liveVideo.videoId;
                    v.sloturl = liveVideo.imageUrl;
                    VideoEx videoEx = new VideoEx(v, index);
                    livevideos.add(videoEx);
                    index++;
                }
                return livevideos;
            }
        }
        return null;
    }

    /**
     * Uses the same numbering as getVideoList and returns the entry whose source object is the
     * featuredVideo reference (== identity, not equals). It returns null if that object is not in
     * the list.
     */
    @Override
    public VideoEx getCurrentVideo() {
        SportsSummary summary = processor.getSummary();
        if (summary != null && summary.tidbit != null && summary.tidbit.videos != null) {
            VideoEx videoEx = null;
            int index = 1;
            for (LiveVideo liveVideo : summary.tidbit.videos) {
                if (liveVideo == null) continue;
                Video v = new Video();
                v.title = liveVideo.title;
                v.vid = liveVideo.videoId;
                v.sloturl = liveVideo.imageUrl;
                VideoEx ve = new VideoEx(v, index);
                if (liveVideo == summary.tidbit.featuredVideo) {
                    videoEx = ve;
                }
                index++;
            }
            return videoEx;
        }
        return null;
    }

    @Override
    public ChannelDetailInfo getChannelDetail() {
        return null;
    }

    /**
     * For a versus match with a commentator, the commentator's name is cut to 16 characters plus
     * "..."; otherwise the summary title is cut to 22 plus "...". For example, a 30-character
     * title becomes 22 characters + "..." before being formatted into the hint string.
     */
    private String buildPayHint() {
        SportsSummary summary = processor.getSummary();
        String title;
        Commentator commentator = getCommentator();
        String strLive;
        if (summary.isversus && commentator != null) {
            title = commentator.name;
            strLive = getString(R.string.live_pay_hint_versus);
            if (title.length() > 16) title = title.substring(0, 16) + "...";
        } else {
            title = summary.title;
            strLive = getString(R.string.live_pay_hint);
            if (title.length() > 22) title = title.substring(0, 22) + "...";
        }

        title = String.format(strLive, title);
        return title;
    }

    /**
     * Failure clears the stored price info, so the next purchase attempt reloads prices. Only the
     * retry button stays visible.
     */
    final void showPayFailed() {
        pendingPriceInfo = null;
        ensureMaskView();
        maskView.setTitle(getString(R.string.live_pay_hint_fail));
        maskView.showPayButton(getString(R.string.live_pay_btn_retry));
        maskView.hideBuyVipButton();
        maskView.hidePayXyButton();
        maskView.hideSportsTickets();
    }

    /**
     * Paid state: the hint title, a disabled pay button labelled as paid, and every other purchase
     * option hidden.
     */
    final void showPayed() {
        pendingPriceInfo = null;
        ensureMaskView();
        maskView.setTitle(buildPayHint());
        maskView.showPayButton(getString(R.string.live_pay_btn_payed));
        maskView.disablePayButton();
        maskView.hideBuyVipButton();
        maskView.hideSportsTickets();
        maskView.hidePayXyButton();
    }

    /**
     * Stores the price info for registerDownloadReceiver and then redraws each purchase option
     * from it independently.
     */
    void updatePriceState(DipLiveDetailModelV2.DipPriceInfo priceInfo) {
        pendingPriceInfo = priceInfo;
        ensureMaskView();
        maskView.setTitle(buildPayHint());
        // A price above 0 shows the pay button with the price appended after "¥"; 0 or less hides
        // it.
        if (priceInfo.getFirstVodPrice() > 0)
            maskView.showPayButton(getString(R.string.live_pay_btn) + "¥" + priceInfo.getFirstVodPrice());
        else
            maskView.hidePayButton();

        if (priceInfo.isSportsVipWatchable()) {
            maskView.showBuyVipButton(priceInfo.getSectionID());
        } else {
            maskView.hideBuyVipButton();
        }

        // Ticket options appear only when containeSportsTickets returns a positive count.
        if (priceInfo.containeSportsTickets() > 0) {
            maskView.showSportsTickets(priceInfo);
        }
        else
            maskView.hideSportsTickets();

        // The external-link pay button needs a payable summary and a user who is not a sports VIP.
        if (isPayable(processor != null ? processor.getSummary() : null) && !AccountPreferences.isSportVip(this)) {
            maskView.showPayXyButton();
        } else {
            maskView.hidePayXyButton();
        }
    }

    @Override
    public int getDownloadIndex() {
        return 0;
    }

    @Override
    protected ShareParam getShareParam() {
        if (processor != null) {
            SportsSummary summary = processor.getSummary();
            return summary != null ? new ShareParam(appContext, summary) : null;
        }
        return null;
    }

    /**
     * Acts only for a paid first commentator. Without stored price info it starts a price load;
     * with it, it buys a ticket for that commentator's stream.
     */
    public void registerDownloadReceiver() {
        Commentator commentator = getCommentator();
        if (commentator != null && commentator.programPay == 1) {
            if (pendingPriceInfo == null) {
                startCountdownTask();
            } else {
                purchaseHandler.buyLiveTicket(pendingPriceInfo, new LiveList.LiveVideo(commentator.videoId));
            }
        }
    }

    /**
     * Opens the external purchase dialog with the summary's outlink, but only when the summary is
     * payable.
     */
    public void unregisterDownloadReceiver() {
        SportsSummary summary = processor.getSummary();
        if (isPayable(summary)) {
            purchaseHandler.showOutLinkDialog(summary.outlink);
        }
    }

    void onPushMessage(String msg) {
        JSONObject json = null;
        try {
            json = new JSONObject(msg);
            SportsModule module = SportsModule.parse(json);
            if (module != null) {
                // Score pushes update the battle info module; any other module replaces the stored one
                if ("t_live_competition_schedule_score_1".equals(module.tid)) {
                    // Marks the summary as having a score before the score is copied.
                    if (processor.getSummary() != null) {
                        processor.getSummary().hasScore = true;
                    }
                    // The host and guest scores from the first push item overwrite the battle info
                    // module's two vote counts. The sub-content fragment is then redrawn even when
                    // that module is missing.
                    LiveVoteModule voteModule = (LiveVoteModule) processor.findModule("t_battle_info");
                    if (voteModule != null && module.items != null && module.items.size() > 0) {
                        LiveScoreModule.LiveScoreData data = (LiveScoreModule.LiveScoreData) module.items.get(0);
                        voteModule.firstVotes = data.hostscore;
                        voteModule.secondVotes = data.guestscore;
                    }
                    subContentFragment.updateProcessor(processor);
                } else {
                    // Any other module is first run through processModuleData; a null result
                    // leaves both the processor and the content fragment unchanged.
                    SportsModule new_module = processor.processModuleData(module);
                    if (new_module != null) {
                        processor.updateModule(new_module);
                        contentFragment.updateModuleFragment(new_module);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed message is logged and dropped; no state has changed at that point.
            LogUtils.error("push : error json received. /n" + msg);
        }
    }

    private void buildCompetitionUrl(long competitionId) {
        competitionUrl = "mobile/sports/competition/" + competitionId;
    }

    /**
     * Switches to the content state, hands the processor to both fragments and subscribes to the
     * competition topic. The mask path is then chosen from the status.
     */
    void bindProcessor(SportsDetailProcessor proc) {
        initDialogHelper();
        contentLayout.setVisibility(View.VISIBLE);
        subContentLayout.setVisibility(View.VISIBLE);
        contentError.setVisibility(View.GONE);
        contentNoNet.setVisibility(View.GONE);

        processor = proc;
        contentFragment.setProcessor(processor);
        subContentFragment.setProcessor(processor);
        subscribePush();

        SportsStatus status = processor.getStatus();
        switch (status) {
            case STATUS_BEFORE:
                releaseResultHelper();
                break;
            case STATUS_PLAYING:
                showPlayingMask();
                break;
            case STATUS_AFTER:
                showEndedMask();
                break;
        }
    }
}
