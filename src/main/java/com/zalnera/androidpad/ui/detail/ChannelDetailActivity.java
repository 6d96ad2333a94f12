/*
 * Shows a channel's details in a panel docked at the bottom right of the screen, three quarters of
 * its width, and starts playback, favoriting, subscribing and download views from it. onCreate
 * sizes the window, builds the views and reads the intent's ChannelInfo2 (or a VideoInfo turned
 * into one), then starts LoadChannelThread. showChannel, when given the loaded channel, fills the
 * header, adds the info fragment and the three tab fragments, and wires the store and subscribe
 * buttons. Fields such as channel, detail, selectedId, paid, loading and stateSaved are shared by
 * these steps and by the listeners, threads and handlers built with this activity. Play requests
 * pass through onPlayClick's network and VIP checks before playEpisode picks a web page, an
 * external app, the player or a cast popup.
 */
package com.zalnera.androidpad.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.minifm.LannoRixSdk;
import com.zalnera.android.commonclass.Storable;
import com.zalnera.android.data.PlayHistoryManager;
import com.zalnera.android.data.UserInfoManager;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.device.DeviceInfo;
import com.zalnera.android.data.db.FavoriteDao;
import com.zalnera.android.data.follow.ChannelFollowItem;
import com.zalnera.android.data.history.PlayRecord;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.EpisodeInfo;
import com.zalnera.android.data.model.FavoriteItem;
import com.zalnera.android.data.model.UserInfo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.DensityUtil2;
import com.zalnera.android.util.DeviceUtils;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.PPTVApplication;
import com.zalnera.androidpad.push.subscribe.PushManager;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.category.CategoryWebActivity;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;
import com.zalnera.androidpad.ui.detail.helper.DetailMovieHelper;
import com.zalnera.androidpad.ui.detail.presenter.DownloadController;
import com.zalnera.androidpad.ui.detail.layout.DetailDownloadFragment;
import com.zalnera.androidpad.ui.detail.layout.DetailSelectFragment;
import com.zalnera.androidpad.ui.detail.layout.InfoFragment;
import com.zalnera.androidpad.ui.detail.layout.RelateFragment;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.provider.DownloadStats;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderListPopup;
import com.zalnera.androidpad.ui.ms.remote.RemoteDownloadListPopup;
import com.zalnera.androidpad.ui.usercenter.my_privilege.VipPrivilegeActivity;
import com.zalnera.androidpad.ui.videoplayer.layout.PlayerCommentView;
import com.zalnera.androidpad.utils.ActivityLauncher;
import com.zalnera.androidpad.utils.DacUtils;
import com.zalnera.androidpad.utils.DlnaHelper;
import com.zalnera.androidpad.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ChannelDetailActivity extends FragmentActivity {
    /**
     * Message codes posted to messageHandler; what each one triggers is decided by
     * ChannelDetailHandler.
     */
    private static final int MSG_VIDEOS_GET_FAILED = 1001;
    private static final int MSG_SUBSCRIBE_SUCCESS = 1005;
    private static final int MSG_CANCEL_SUBSCRIBE_SUCCESS = 1006;
    private static final int MSG_SUBSCRIBE_FAIL = 1007;
    private static final int MSG_CANCEL_SUBSCRIBE_FAIL = 1008;
    public static final String TAG = ChannelDetailActivity.class.getSimpleName();
    /**
     * Request code passed to the login dialog. onActivityResult matches it to send a logged-in
     * non-member of a VIP channel to the privilege page.
     */
    private static final int VIP_PRIVILRGE_REQ = 10010;

    /**
     * detail is the record read from the intent and is used for favorite and subscription lookups.
     * channel is the full info: readIntent resets it to null, and showChannel and the play paths
     * expect it to be set.
     */
    ChannelInfo2 detail;
    ChannelInfo channel;

    DetailSelectFragment selectFragment;
    DetailDownloadFragment downloadFragment;
    RelateFragment relateFragment;

    private AsyncImageView coverView;
    private TextView scoreView;
    private TextView titleView;
    private TextView subtitleView;
    private PlayerCommentView commentView;
    View playView;
    LinearLayout loadingLayout;
    RelativeLayout detailLayout;
    /**
     * Position of the last ACTION_DOWN and ACTION_UP, compared in onTouchEvent to detect a swipe
     * to the right.
     */
    private float downX, downY;
    private float upX, upY;
    ImageButton storeButton;
    ImageButton subscribeButton;
    /**
     * Ids of the three tab radio buttons. Each button's position in this array becomes its tag,
     * which matches its fragment's index in fragments.
     */
    private int[] radioIds;
    private PushManager pushManager;
    private ChannelFollowItem subChannelInfo;

    private DMCRenderListPopup dmcPopup;
    private RemoteDownloadListPopup remoteDownloadPopup;
    private Thread loadThread;
    /**
     * Vid from the "sub_channel_vid" extra, or -1 when the extra is absent or not a number; it is
     * passed to DetailSelectFragment.
     */
    private long subChannelId = -1;

    /**
     * currentTab indexes fragments and picks the tab initFragments shows first. selectedId is the
     * id of the episode whose videos are loaded or loading.
     */
    int currentTab = 0;
    int selectedId;

    /**
     * Tab fragments in radio-button order: select, download, relate. showFragment hides every
     * added entry before it shows its target.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    final Handler messageHandler = new ChannelDetailHandler(this);

    @Override
    public void onBackPressed() {
        try {
            // Result code 2 is set before the back navigation. If the framework's back handling
            // throws, finish still closes the screen.
            setResult(2);
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903107);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Docks the window to the right and bottom edges. Its width is 0.75 of the screen and its
        // height is -1 (MATCH_PARENT); for a 1280 px screen the window is 960 px wide and the
        // inner view 652 px (960 × 0.68 = 652.8, truncated).
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        int windowWidth = (int) (DensityUtil2.getScreenWidth(this) * 0.75);
        window.setLayout(windowWidth, -1);
        findViewById(2131362056).getLayoutParams().width = (int) (windowWidth * 0.68);
        pushManager = PushManager.getInstance(this);
        try {
            String strVid = getIntent().getStringExtra("sub_channel_vid");
            // A missing extra gives -1. A value that Long.parseLong rejects is caught below and
            // also gives -1.
            subChannelId = null == strVid ? -1 : Long.parseLong(strVid);
        } catch (NumberFormatException e) {
            subChannelId = -1;
        }
        initViews();
        // Both popups exist only when DLNA is enabled. playEpisode uses a null dmcPopup to choose
        // the local player.
        if (DownloadManager.getInstance(this).isDlnaEnabled()) {
            dmcPopup = new DMCRenderListPopup(this, playView);
            remoteDownloadPopup = new RemoteDownloadListPopup(this, detailLayout);
        }
        // Created before readIntent so that it exists when showContent later calls load on it.
        downloadController = new DownloadController(this, null);
        // Any exception while reading the intent, such as a ClassCastException when "detail" holds
        // another type, is reported as MSG_VIDEOS_GET_FAILED instead of ending onCreate.
        try {
            readIntent();
        } catch (Exception e) {
            messageHandler.sendEmptyMessage(MSG_VIDEOS_GET_FAILED);
        }
        BaseActivity.onCreated(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.onResumed(this);
        // Starts the DLNA helper again if it is not running. onDestroy stops it.
        if (dlnaHelper != null && !dlnaHelper.isRunning()) {
            dlnaHelper.start();
        }
        // Clears the flag set in onSaveInstanceState so fragment commits are allowed again. The
        // button icons are refreshed because favorites or subscriptions may have changed on
        // another screen.
        stateSaved = false;
        refreshButtons();
    }

    final void showContent() {
        findViewById(2131362061).setVisibility(View.VISIBLE);
        // A paid channel posts message 2 to updateHandler. Only a free virtual channel starts
        // CastLoadThread, and download data loads only for non-virtual channels.
        if (channel.pay != 0) {
            updateHandler.sendEmptyMessage(2);
        } else if (channel.isVirtual()) {
            new CastLoadThread(this).start();
        }
        if (downloadController != null && channel != null && !channel.isVirtual()) {
            downloadController.load();
        }
    }

    private void playEpisode(ChannelInfo channelInfo,
            VideoInfo video, boolean isCast) {
		PlayRecord record;
		Intent intent;
		// For a virtual channel, the selected episode's play type can send playback outside the
		// in-app player. If the episode is not found, execution falls through to the player below.
		if (channelInfo.isVirtual()) {
			intent = new Intent();
			final EpisodeInfo episode = DetailHelper.findEpisode(channelInfo, selectedId);
			if (episode != null) {
				// A "2" is first turned into "3", and resolvePlayType then returns the type
				// actually used. So a "2" tested below can only come from that call.
				if ("2".equals(episode.playType))
					episode.playType = "3";
				episode.playType = DetailHelper.resolvePlayType(getApplicationContext(),
						episode.playType, channelInfo.getVid() + "");
				if ("3".equals(episode.playType))
					LannoRixSdk.getInstance().stopPlayService();
				// Play-history record for this view: status "0", source "3", and the video's vid
				// and title only when a video is given.
				record = new PlayRecord(DeviceInfo.from(getApplicationContext()));
				record.setUuid(UUID.randomUUID().toString());
				record.status = "0";
				record.source = "3";
				record.setViewFrom(viewFrom + "");
				if (video != null) {
					record.vid = (video.vid + "");
					record.videoTitle = video.getTitle();
				}
				record.setChannelId(channelInfo.getVid());
				record.setCatalog(channelInfo.getCatalog());
				// When casting (isCast true), both the web page and the external-app paths
				// are skipped and play falls through to the player or cast popup below.
				if ("2".equals(episode.playType) && !isCast) {
					// On a mobile network the user must confirm first. The method returns here,
					// and the callback holding the record, intent and video takes over.
					if (NetworkUtil.isMobileNetwork(getApplicationContext())) {
						DacUtils.confirmMobileNetwork(this, new PlayRecordCallback(this, record, intent, video));
						return;
					}
					openCategoryWeb(record, intent, video.url);
					return;
				}
				if ("3".equals(episode.playType) && !isCast) {
					if (NetworkUtil.isMobileNetwork(getApplicationContext())) {
						DacUtils.confirmMobileNetwork(this, new VideoPlayCallback(this, video, intent, record));
						return;
					}
					// With an empty url nothing is started and no history is added, but the method
					// still returns without using the player.
					if (!TextUtils.isEmpty(video.url)) {
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(video.url));
						startActivity(intent);
						PlayHistoryManager.getInstance(getApplicationContext()).add(record);
					}
					return;
				}
			}
		}

		// Reached by non-virtual channels, by cast requests and by virtual episodes not handled
		// above. Without the DLNA popup the player opens; view_from is the activity's own value
		// for its channel and 29 for any other channel.
		if (dmcPopup == null) {
			final Intent videoPlayerIntent = new Intent(this, VideoPlayerFragmentActivity.class);
			videoPlayerIntent.putExtra("videoPlayer_ChannelInfo", channelInfo);
			videoPlayerIntent.putExtra("videoPlayer_Video", video);

			if (channelInfo.getVid() == channel.getVid()) {
				videoPlayerIntent.putExtra("view_from", viewFrom);
			} else {
				videoPlayerIntent.putExtra("view_from", 29);
			}
			startActivity(videoPlayerIntent);
		} else {
			// With DLNA enabled, the popup lets the user choose a render device, and
			// PlayerResultCallback receives the outcome.
			dmcPopup.show(channelInfo, video, viewFrom,
					new PlayerResultCallback(this, channelInfo, video));
		}
	}

    /**
     * Checks run in this order: network, non-null channel, VIP gate ("1" vip or vipType 1), login,
     * then membership. Only free content or a logged-in member reaches playEpisode.
     */
    final void onPlayClick(VideoInfo video, View view, ChannelInfo channelInfo, boolean isCast) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, 2131427329, Toast.LENGTH_SHORT).show();
        } else if (channelInfo != null) {
            if (!"1".equals(channelInfo.getVip()) && 1 != channelInfo.vipType) {
                if (video != null && channelInfo != null) {
                    // The play-button event is logged when the view is the header play button (the
                    // same id initViews gives playView). Clicks from any other view count as
                    // subset plays.
                    if (view != null && view.getId() == 2131362335) {
                        StatisticsAgent.onEvent(this, "detail_button_play");
                    } else {
                        StatisticsAgent.onEvent(this, "detail_subset_play");
                    }
                    playEpisode(channelInfo, video, isCast);
                } else {
                    Toast.makeText(this, 2131427697, Toast.LENGTH_SHORT).show();
                }
            } else if (UserSession.isLogin(this)) {
                // VIP content: only members may play it
                UserInfo userInfo = UserInfoManager.getUserInfo(this, UserSession.getUsername(this));
                if (userInfo != null && userInfo.vip) {
                    if (video != null && channelInfo != null) {
                        if (view != null && view.getId() == 2131362335) {
                            StatisticsAgent.onEvent(this, "detail_button_play");
                        } else {
                            StatisticsAgent.onEvent(this, "detail_subset_play");
                        }
                        playEpisode(channelInfo, video, isCast);
                    } else {
                        Toast.makeText(this, 2131427697, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    DetailHelper.showVipDialog(this, getString(2131427563));
                }
            } else {
                // A guest asking for VIP content gets the login dialog. Its result comes back to
                // onActivityResult under VIP_PRIVILRGE_REQ.
                DetailHelper.showLoginDialog(this, getString(2131427358), getString(2131427569), VIP_PRIVILRGE_REQ);
            }
        } else {
            Toast.makeText(this, 2131427697, Toast.LENGTH_SHORT).show();
        }
    }

	/**
	 * Fills the caller's intent with the web page's parameters and the activity's channel, starts
	 * CategoryWebActivity, then adds the record to play history. The title comes from the
	 * activity's channel, not from the record.
	 */
	void openCategoryWeb(PlayRecord record,
			Intent intent, String url) {
		CategoryParam categoryParam = new CategoryParam();
		categoryParam.url = url;
        categoryParam.setTitle(channel.getTitle());
        intent.putExtra("view_from", viewFrom);
		intent.putExtra("videoPlayer_ChannelInfo", channel);
        intent.putExtra("virtual", true);
        intent.setClass(this, CategoryWebActivity.class);
        intent.putExtra("_type", categoryParam);
		startActivity(intent);
		PlayHistoryManager historyManager = PlayHistoryManager
				.getInstance(getApplicationContext());
		historyManager.add(record);
	}

    void loadChannel(EpisodeInfo episode) {
        // Only one episode load runs at a time. A load starts only for a different episode, or
        // when the detail layout is not visible.
        if (loading || episode == null) {
            return;
        }
        if (selectedId != episode.id || detailLayout.getVisibility() != View.VISIBLE) {
            // While loading is true, every later call returns at once. selectedId is set before
            // the task starts so that onVideosLoaded finds this episode.
            loading = true;
            subtitleView.setText(episode.title);
            // The loading view replaces the details until onVideosLoaded swaps them back.
            loadingLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.INVISIBLE);
            selectedId = episode.id;
            TaskRunner.execute((new LoadEpisodeTask(this, episode)));
        }
    }

    void onVideosLoaded(ArrayList<VideoInfo> videos) {
        // Stores the episode's videos and shows the details again, then works out whether the
        // selected episode is paid.
        channel.setVideos(videos);
        loadingLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
        EpisodeInfo episodeInfo = DetailHelper.findEpisode(channel, selectedId);
        if (episodeInfo != null) {
            // An episode is free only when the channel's pay is 0 and the episode's pay is not
            // "1". The download view is swapped only when paid changes, for example from true to
            // false, which calls showFreeDownloadView.
            if (channel.pay == 0 && !"1".equals(episodeInfo.pay)) {
                boolean wasPaid = paid;
                paid = false;
                if (wasPaid && downloadFragment.isAdded()) {
                    showFreeDownloadView();
                }
            } else {
                boolean wasPaid = paid;
                paid = true;
                if (!wasPaid && downloadFragment.isAdded()) {
                    showPaidDownloadView();
                }
            }
            // Tab fragments get the updated channel only when they are attached. If the episode is
            // not found, paid and the fragments stay as they were.
            if (selectFragment != null && selectFragment.isAdded()) {
                selectFragment.setChannel(channel);
            }
            if (downloadFragment != null && downloadFragment.isAdded()) {
                downloadFragment.setChannel(channel);
            }
        }
    }

    boolean isDownloadToPC;

    /**
     * Event coordinates are relative to the window. A point beyond the decor view's bounds by more
     * than the touch slop counts as outside: with slop 16 and width 960, x = 980 is outside (980 >
     * 976) and x = 970 is not.
     */
    private boolean isOutsideTouch(Activity activity, MotionEvent event) {
        int x = (int) event.getX(), y = (int) event.getY(), slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        View decor = activity.getWindow().getDecorView();
        return x < -slop || y < -slop || x > (decor.getWidth() + slop) || y > (decor.getHeight() + slop);
    }

    /**
     * Only logged-in users can toggle a favorite. Guests get the login dialog with
     * VIP_PRIVILRGE_REQ.
     */
    final void toggleStore(ImageButton imageButton) {
        StatisticsAgent.onEventValue(this, "detail_store", detail.getTitle());
        if (UserSession.isLogin(this)) {
            if (channel != null) {
                try {
                    FavoriteDao favoriteManager = FavoriteDao.getInstance(this);
                    // The item is built from the loaded channel's trimmed fields. A null title,
                    // image url or actor string throws, and the catch below shows the error toast.
                    FavoriteItem favoriteItem = new FavoriteItem(Integer.valueOf(0), channel.getTitle().trim(), channel.getImgurl().trim(), channel.getAct().trim(), "" + channel.getMark(), "" + channel.getDuration(), "" + channel.getVid(), false);
                    // Whether the channel is a favorite is looked up through detail. The icon
                    // changes only after a successful add or remove.
                    if (!favoriteManager.isFavorite(detail)) {
                        favoriteManager.add(favoriteItem);
                        Toast.makeText(this, "收藏成功!", Toast.LENGTH_SHORT).show();
                        imageButton.setBackgroundResource(2130837768);
                        Logger.e("markliu,进入了未收藏");
                        StatisticsAgent.onEventValue(this, "detail_store_success", DetailHelper.getStatType(detail.getCatalog()));
                    } else {
                        favoriteManager.remove((Storable) favoriteItem);
                        Toast.makeText(this, "取消收藏!", Toast.LENGTH_SHORT).show();
                        imageButton.setBackgroundResource(2130837767);
                        Logger.e("markliu,进入收藏");
                        StatisticsAgent.onEventValue(this, "detail_store_cancel", DetailHelper.getStatType(detail.getCatalog()));
                    }
                } catch (Exception e) {
                    Toast.makeText(this, 2131427559, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            DetailHelper.showLoginDialog(this, null, null, VIP_PRIVILRGE_REQ);
        }
    }

    private boolean subscribing;

    /**
     * The current state comes from pushManager by detail's id. Only a successful setSubscribed
     * changes the icon, and each outcome posts its own message. While subscribing is true, nothing
     * happens.
     */
    void toggleSubscribe(ImageButton imageButton) {
        StatisticsAgent.onEvent(this, "detail_subscribe");
        if (pushManager.isSubscribed(detail.getId())) {
            if (!subscribing) {
                if (pushManager.setSubscribed(channel, false)) {
                    messageHandler.sendEmptyMessage(MSG_CANCEL_SUBSCRIBE_SUCCESS);
                    imageButton.setBackgroundResource(2130837800);
                } else {
                    messageHandler.sendEmptyMessage(MSG_CANCEL_SUBSCRIBE_FAIL);
                }
            }
        } else if (!subscribing) {
            if (pushManager.setSubscribed(channel, true)) {
                messageHandler.sendEmptyMessage(MSG_SUBSCRIBE_SUCCESS);
                imageButton.setBackgroundResource(2130837801);
            } else {
                messageHandler.sendEmptyMessage(MSG_SUBSCRIBE_FAIL);
            }
        }
    }

    /**
     * Both buttons are assigned only in showChannel, so the null checks cover an onResume that
     * runs before the channel has loaded.
     */
    private void refreshButtons() {
        FavoriteDao favoriteManager = FavoriteDao.getInstance(this);
        if (storeButton != null) {
            if (favoriteManager.isFavorite(detail)) {
                storeButton.setBackgroundResource(2130837768);
            } else {
                storeButton.setBackgroundResource(2130837767);
            }
        }
        if (pushManager != null && subscribeButton != null) {
            if (pushManager.isSubscribed(detail.getId())) {
                subscribeButton.setBackgroundResource(2130837801);
            } else {
                subscribeButton.setBackgroundResource(2130837800);
            }
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(2131362323);
        coverView = (AsyncImageView) findViewById(2131362320);
        scoreView = (TextView) findViewById(2131362328);
        playView = findViewById(2131362335);
        playView.setOnClickListener(new PlayClickListener(this));
        subtitleView = (TextView) findViewById(2131362337);
        loadingLayout = (LinearLayout) findViewById(2131361877);
        detailLayout = (RelativeLayout) findViewById(2131362060);
        // Radio buttons get tags 0, 1 and 2 in array order. Their shared listener type uses these
        // tags to choose a tab.
        radioIds = new int[] { 2131362263, 2131362264, 2131362265 };
        int index = 0;
        int[] ids = radioIds;
        int len = ids.length;
        for (int i = 0; i < len; i++) {
            RadioButton radioButton = (RadioButton) findViewById(ids[i]);
            radioButton.setOnCheckedChangeListener(new RadioCheckedListener(this));
            radioButton.setTag(index++);
        }
        initCastButton();
        commentView = (PlayerCommentView) findViewById(2131362071);
        // Sort order 0 is set before showChannel gives the comment view a video id.
        commentView.setSortOrder(0);
    }

    private void initCastButton() {
        View castButton = findViewById(2131362339);
        // The cast button can be shown only when the device type is 2; on other devices it is
        // hidden.
        if (DeviceUtils.getDeviceType(getApplicationContext()) != 2) {
            castButton.setVisibility(View.GONE);
        } else {
            // One DlnaHelper per activity is reused across calls. The button is made visible and
            // clickable only when a render is found or a DMC device is already set; otherwise it
            // keeps its layout visibility.
            if (dlnaHelper == null) {
                dlnaHelper = new DlnaHelper(getApplicationContext());
            }
            if (dlnaHelper.hasRender(false) || PPTVApplication.appHelper.dmcDevice != null) {
                castButton.setVisibility(View.VISIBLE);
                castButton.setOnClickListener(new DlnaClickListener(this));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs after the login dialog returns. For a VIP channel, a logged-in non-member is sent
        // to the privilege page. A null user info, as when the user is still not logged in, does
        // nothing.
        if (requestCode == VIP_PRIVILRGE_REQ) {
            if ("1".equals(channel.getVip()) || 1 == channel.vipType) {
                UserInfo userInfo = UserInfoManager.getUserInfo(this, UserSession.getUsername(this));
                if (userInfo != null && !userInfo.vip) {
                    ActivityLauncher.start(this, VipPrivilegeActivity.class, null);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        Object extra = intent.getSerializableExtra("detail");
        // A VideoInfo extra becomes a ChannelInfo2 with only its id and title. Any other non-null
        // type fails at the cast below.
        if (extra instanceof VideoInfo) {
            // the history hands its programme's VideoInfo: the detail keeps its id and title
            ChannelInfo2 info = new ChannelInfo2(((VideoInfo) extra).getId());
            info.setTitle(((VideoInfo) extra).getTitle());
            extra = info;
        }
        ChannelInfo2 channelInfo2 = (ChannelInfo2) extra;
        // view_from defaults to -1 and is later forwarded to the player and the web page.
        viewFrom = intent.getIntExtra("view_from", -1);
        if (intent.hasExtra("channle")) {
            subChannelInfo = (ChannelFollowItem) intent.getSerializableExtra("channle");
        }
        // With no detail extra, nothing loads and the views stay as initViews left them. Without a
        // network, the loading view is hidden again and a toast is shown.
        if (channelInfo2 != null) {
            detail = channelInfo2;
            detail.setRemark("");
            channel = null;
            loadingLayout.setVisibility(View.VISIBLE);
            if (NetworkUtil.isNetworkAvailable(this)) {
                startLoading();
            } else {
                Toast.makeText(this, 2131427329, Toast.LENGTH_SHORT).show();
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The info fragment is committed, and the comment view given its video id, only while commits
     * are allowed. Otherwise the transaction is dropped.
     */
    private void addInfoFragment() {
        InfoFragment infoFragment = new InfoFragment(channel, subChannelInfo);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(2131362070, infoFragment);
        if (!isFinishing() && !stateSaved) {
            fragmentTransaction.commit();
            commentView.setVideoId(DetailMovieHelper.buildCommentParam(channel.getVid() + "", "Movie"));
        }
    }

    /**
     * Fragments are added in radio-tag order so that currentTab indexes the matching one. Only the
     * current tab's fragment is attached at first; the others are added when first shown.
     */
    private void initFragments() {
        selectFragment = new DetailSelectFragment(null, channel, subChannelId,new DetailSelectListener(ChannelDetailActivity.this));
        fragments.add(selectFragment);
        downloadFragment = new DetailDownloadFragment(channel, downloadController);
        fragments.add(downloadFragment);
        relateFragment = new RelateFragment(channel);
        fragments.add(relateFragment);
        showFragment(detailLayout, fragments.get(currentTab));
    }

    /**
     * The thread is kept in loadThread; LoadChannelThread loads the channel for this activity.
     */
    private void startLoading() {
        loadThread = new LoadChannelThread(this);
        loadThread.start();
    }

    boolean paid;
    DlnaHelper dlnaHelper;
    DownloadController downloadController;
    boolean loading;

    int viewFrom = -1;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // After onSaveInstanceState a fragment commit would throw IllegalStateException.
        // stateSaved blocks commits until onResume clears it.
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    /**
     * Hides every added fragment, then shows the target or adds it into the container whose id is
     * the given view's id. A null view or fragment, or a blocked commit, leaves the tabs
     * unchanged.
     */
    void showFragment(View view, Fragment fragment) {
        if (view != null && fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment item : fragments) {
                if (item.isAdded()) {
                    fragmentTransaction.hide(item);
                }
            }
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(view.getId(), fragment);
            }
            if (!isFinishing() && !stateSaved) {
                fragmentTransaction.commit();
            }
        }
    }

    private boolean stateSaved = false;

    Handler updateHandler = new DetailMessageHandler(this);

    void showChannel(ChannelInfo channel) {
        if (channel != null) {
            // paid starts from the channel's pay flag. For a virtual channel it is recomputed
            // below from the selected episode.
            paid = channel.pay != 0;
            // The cover and score come from this.channel while the text rows use the parameter.
            // The score is shown with one decimal, so 7.85 becomes a two-digit, one-decimal string
            // such as 7.9 (rounding per String.format).
            coverView.setImageUrl(new ImageUrlBuilder(getApplicationContext()).build(this.channel.getImgurl()));
            findViewById(2131362058).setVisibility(View.VISIBLE);
            findViewById(2131362059).setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
            double dScore = this.channel.getMark();
            scoreView.setText(String.format("%.1f", dScore));
            titleView.setText(channel.getTitle());
            TextView detailInfoView = (TextView) findViewById(2131362244);
            // Each info row is filled only when its value is present. Highlighting starts just
            // after the full-width colon in the label: a label of three characters ending in that
            // colon gives colorPos 3, and a label without it gives 0.
            if (!TextUtils.isEmpty(channel.getDirector())) {
                detailInfoView.setText(getString(2131427488) + channel.getDirector());
                int colorPos = getString(2131427488).indexOf("：") + 1;
                DetailHelper.highlightLabel(detailInfoView, colorPos, this);
            }
            detailInfoView = (TextView) findViewById(2131362245);
            if (!TextUtils.isEmpty(channel.getAct())) {
                detailInfoView.setText(getString(2131427483) + channel.getAct());
                int colorPos = getString(2131427483).indexOf("：") + 1;
                DetailHelper.highlightLabel(detailInfoView, colorPos, this);
            }
            detailInfoView = (TextView) findViewById(2131362330);
            int durationSec = channel.getDuration();
            if (durationSec > 0) {
                detailInfoView.setText(getString(2131427484) + String.valueOf(durationSec) + "分钟");
                int colorPos = getString(2131427484).indexOf("：") + 1;
                DetailHelper.highlightLabel(detailInfoView, colorPos, this);
            }
            detailInfoView = (TextView) findViewById(2131362331);
            if (!TextUtils.isEmpty(channel.getArea())) {
                detailInfoView.setText(getString(2131427485) + channel.getArea());
                int colorPos = getString(2131427485).indexOf("：") + 1;
                DetailHelper.highlightLabel(detailInfoView, colorPos, this);
            }
            detailInfoView = (TextView) findViewById(2131362333);
            if (!TextUtils.isEmpty(channel.getTags())) {
                detailInfoView.setText(getString(2131427490) + channel.getTags());
                int colorPos = getString(2131427490).indexOf("：") + 1;
                DetailHelper.highlightLabel(detailInfoView, colorPos, this);
            }
            detailInfoView = (TextView) findViewById(2131362334);
            // The year row is shown only when ChannelIdUtil.parseId returns a non-zero value for
            // the year.
            long zoneId = ChannelIdUtil.parseId(channel.getYear());
            if (zoneId != 0) {
                detailInfoView.setText(getString(2131427486) + channel.getYear());
                int colorPos = getString(2131427486).indexOf("：") + 1;
                DetailHelper.highlightLabel(detailInfoView, colorPos, this);
            }
            // For a virtual channel, a missing selected episode posts MSG_VIDEOS_GET_FAILED and
            // returns before the fragments and buttons are set up.
            if (this.channel.isVirtual()) {
                EpisodeInfo episodeInfo = DetailHelper.findEpisode(this.channel, selectedId);
                if (episodeInfo == null) {
                    messageHandler.sendEmptyMessage(MSG_VIDEOS_GET_FAILED);
                    return;
                }
                // A free virtual channel takes its paid state from the episode's own pay flag ("1"
                // means paid).
                if (this.channel.pay == 0) {
                    paid = "1".equals(episodeInfo.pay);
                }
                View playIv = findViewById(2131362336);
                findViewById(2131362338).setVisibility(View.VISIBLE);
                playIv.setVisibility(View.VISIBLE);
                playIv.setBackgroundResource(2130837818);
                playIv.setOnClickListener(new CommentClickListener(this));
                subtitleView.setText(episodeInfo.title);
                ((ImageView) findViewById(2131362338)).setImageResource(2130837882);
            }
            // The info fragment and tab fragments are built only now, after channel is known.
            // Clicking the first radio button triggers its listener so the first tab is selected.
            addInfoFragment();
            initFragments();
            ((RadioButton) findViewById(2131362263)).performClick();
            this.storeButton = (ImageButton) findViewById(2131362324);
            if (FavoriteDao.getInstance(this).isFavorite(detail)) {
                this.storeButton.setBackgroundResource(2130837768);
            }
            this.storeButton.setOnClickListener(new StoreClickListener(this));
            subscribeButton = (ImageButton) findViewById(2131362325);
            // The subscribe button is kept only for the special channel kind. Otherwise it is
            // hidden and the store button's margins are zeroed so it takes its place.
            if (!isSpecialChannel()) {
                subscribeButton.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) storeButton.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
            if (pushManager.isSubscribed(detail.getId())) {
                subscribeButton.setBackgroundResource(2130837801);
            }
            subscribeButton.setOnClickListener(new SubscribeClickListener(this));
        }
    }

	private boolean isSpecialChannel() {
		// A channel is special only when its type is "21" and its subType is "4".
		return "21".equals(this.channel.getType()) && "4".equals(this.channel.subType);
	}

    /**
     * Shows the free-download view and hides the paid one inside the download fragment's layout.
     * showPaidDownloadView below does the reverse.
     */
    public void showFreeDownloadView() {
        if (downloadFragment != null) {
            downloadFragment.getView().findViewById(2131362276).setVisibility(View.VISIBLE);
            downloadFragment.getView().findViewById(2131362295).setVisibility(View.GONE);
        }
    }

    public void showPaidDownloadView() {
        if (downloadFragment != null) {
            downloadFragment.getView().findViewById(2131362276).setVisibility(View.GONE);
            downloadFragment.getView().findViewById(2131362295).setVisibility(View.VISIBLE);
        }
    }

    public void updateStorageInfo() {
        String path = DownloadManager.getInstance(this).getDownloadPath();
        ProgressBar progressBar = (ProgressBar) findViewById(2131362062);
        TextView usedView = (TextView) findViewById(2131362066);
        TextView freeView = (TextView) findViewById(2131362067);
        // Shows used and free space for the download path with a usage bar. If the path is
        // unavailable, the bar is reset and a message replaces the figures.
        if (DownloadStats.isAvailable(path)) {
            findViewById(2131362064).setVisibility(View.VISIBLE);
            ((TextView) findViewById(2131362069)).setText("");
            long total = DownloadStats.getTotalSize(this, path);
            long free = DownloadStats.getFreeSize(this, path);
            long used = total - free;
            // The percentage is computed in long before the cast: total 32,000,000,000 and free
            // 8,000,000,000 give 100 × 24,000,000,000 / 32,000,000,000 = 75. A total of 0 leaves
            // the labels and bar as they were, avoiding division by zero.
            if (total > 0L) {
                usedView.setText(Formatter.formatFileSize(this, used));
                freeView.setText(Formatter.formatFileSize(this, free));
                progressBar.setProgress((int) (100L * used / total));
            }
        } else {
            progressBar.setProgress(0);
            findViewById(2131362064).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(2131362069)).setText(2131427866);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses both popups and stops a running DLNA helper so they do not outlive the
        // activity.
        if (dmcPopup != null) {
            dmcPopup.dismiss();
            dmcPopup = null;
        }
        if (remoteDownloadPopup != null) {
            remoteDownloadPopup.dismiss();
        }
        if (dlnaHelper != null && dlnaHelper.isRunning()) {
            dlnaHelper.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseActivity.onPaused(this);
        Log.e("ChannelDetailActivity", "pause");
    }

    // Closes on a touch outside the window or on a swipe to the right
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touch = true;
        // An ACTION_DOWN outside the window closes the activity at once and is not recorded as a
        // swipe start.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutsideTouch(this, event)) {
            finish();
        } else {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                // A swipe closes the activity when it moves more than 150 px right and less than
                // 100 px vertically. Down at (200, 300) and up at (400, 350) gives dx 200 and dy
                // 50, so it closes.
                if (upX - downX > 150 && Math.abs(upY - downY) < 100) {
                    finish();
                    return touch;
                }
                break;
            default:
                break;
            }
            touch = super.onTouchEvent(event);
        }
        return touch;
    }

}
