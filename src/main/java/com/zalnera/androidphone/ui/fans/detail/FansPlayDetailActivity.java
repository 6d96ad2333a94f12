/*
 * Hosts a video player fragment above a fans detail fragment and switches between half-screen,
 * where the video area is poster height, and full-screen play. The switch is driven by an
 * accelerometer-backed OrientationSensor, the back key and the intent's show_player extra. Play
 * requests arrive through FansDetailHost; playLive and setVideoList funnel into playItem, which
 * configures and starts the player. onCreate must run initViews, then initOrientationSensor, then
 * loadFromIntent, because loadFromIntent uses both the player fragment and the sensor. The sensor
 * listener is registered in onResume and unregistered in onPause and onDestroy.
 */
package com.zalnera.androidphone.ui.fans.detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.data.fans.model.ChatMessage;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.layout.VideoPlayerFragment$Callback;
import com.zalnera.androidphone.layout.VideoPlayerFragment.PlayError;
import com.zalnera.androidphone.ui.detail.dialog.RenderDeviceDialog;
import com.zalnera.androidphone.ui.detail.logic.OrientationListener;
import com.zalnera.androidphone.ui.detail.logic.OrientationSensor;
import com.zalnera.androidphone.ui.fans.views.FansPlayerMaskView;
import com.zalnera.androidphone.ui.live.sportlivedetail.PlayItemDispatcher;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;

import java.util.List;

public class FansPlayDetailActivity extends FragmentActivity implements OrientationListener, FansDetailHost {
    VideoPlayerFragment playerFragment;
    FansDetailFragment detailFragment;
    private ShareDialog shareDialog;
    /**
     * Created lazily on the first full-screen switch and seeded from liveVideo's online count and
     * icons if a live video is already set.
     */
    private ChatMessage chatMessage;
    OrientationSensor orientationSensor;
    /**
     * Screen density, read in initViews and used as the floor for the poster height.
     */
    private float density;
    /**
     * Height in pixels of the video area in half-screen mode; see initViews for how it is derived.
     */
    private int posterHeight;
    PlayItemDispatcher liveDetailHelper;
    private FansPlayerMaskView maskView;
    private View videoLayout;
    private Intent intent;
    private long contentId;
    private RenderDeviceDialog detailDialog;
    /**
     * 0 for full-screen and 1 for half-screen; read from the show_player extra and rewritten by
     * updateLayout.
     */
    private int showMode;
    private LinearLayout fansDetailLayout;
    /**
     * Holds the tab last passed to setCurrentTab and is returned by getCurrentIndex; it stays -1
     * until set.
     */
    private int resultCode = -1;
    /**
     * Last live video passed to playLive; used by share and to seed chatMessage.
     */
    private LiveVideo liveVideo;
    /**
     * Read from the view_from extra with default 26, passed to each PlayItem as a string and
     * returned by getTabIndex.
     */
    int viewFrom;
    /**
     * Built at field initialization so initViews can hand it to the player fragment.
     */
    private VideoPlayerFragment$Callback playerCallback = new FansPlayerCallback(this);


    /**
     * 粉丝视频的标识
     */
    List<Video> markFansPlay(List<Video> videos) {
        // Flags the videos in place and returns the same list; null or empty input is returned
        // unchanged.
        if (videos != null && videos.size() > 0) {
            for (int i = 0; i < videos.size(); i++) {
                videos.get(i).isFansPlay = true;
            }
        }
        return videos;
    }

    /**
     * Applies orientationSensor's target mode: the target becomes the current mode, the video area
     * is resized, the orientation and window flags are set, and the player controller switches to
     * FULL or HALF. needUnlock is true from loadFromIntent and onBackPressed and forces a
     * landscape or portrait request. When it is false, as from onOrientationChanged, the sensor's
     * lastOrientation is requested instead.
     */
    void updateLayout(boolean needUnlock) {
        LogUtils.error("change the layout---------" + orientationSensor.getCurrentMode() + "  ");

        if (orientationSensor.getTargetMode() == OrientationSensor.ShowMode.MODE_FULLPLAY) {
            showMode = 0;
            if (chatMessage == null) {
                chatMessage = new ChatMessage();
                if (liveVideo != null) {
                    chatMessage.onlineNum = liveVideo.onlineCount;
                    chatMessage.iconUrl = liveVideo.userIcons;
                }
            }
            if (orientationSensor != null) {
                orientationSensor.setCurrentMode(orientationSensor.getTargetMode());
            }
            videoLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            if (needUnlock) {
                // In full-screen with needUnlock, reverse landscape is kept if it was the last
                // orientation; otherwise plain landscape is requested.
                if (orientationSensor.lastOrientation == orientationSensor.reverseLandscapeOrientation) {
                    setRequestedOrientation(orientationSensor.lastOrientation);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                if (orientationSensor != null) {
                    setRequestedOrientation(orientationSensor.lastOrientation);
                }
            }
            // Full-screen hides the status bar; both modes keep the screen on.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (orientationSensor.getTargetMode() == OrientationSensor.ShowMode.MODE_HALFPLAY) {
            showMode = 1;
            if (orientationSensor != null) {
                orientationSensor.setCurrentMode(orientationSensor.getTargetMode());
            }
            videoLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, posterHeight));
            if (!needUnlock) {
                if (orientationSensor != null) {
                    setRequestedOrientation(orientationSensor.lastOrientation);
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // 清除LayoutParams的某些标志
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // This reads the current mode after the update above; if the target matched neither mode,
        // the previous current mode decides the controller mode.
        playerFragment.setControllerMode(orientationSensor.getCurrentMode() == OrientationSensor.ShowMode.MODE_FULLPLAY ?
                ControllerMode.FULL : ControllerMode.HALF);
    }

    private void initViews() {
        LogUtils.info("alex--------register");
        density = getResources().getDisplayMetrics().density;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int minWidth = Math.min(screenWidth, screenHeight);
        // The poster height is 16:9 of the shorter screen side, with a floor of 180 dp. Example:
        // 1080x1920 at density 3 gives max(1080*9/16 = 607, 540) = 607 px.
        posterHeight = (int) Math.max((minWidth * 9) / 16, 180.0F * density);
        liveDetailHelper = new PlayItemDispatcher();
        videoLayout = findViewById(R.id.video_layout);
        videoLayout.getLayoutParams().height = posterHeight;
        // Reuses a player fragment the fragment manager already holds and adds a new one only when
        // none is found.
        playerFragment = (VideoPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.miniplayer);
        if (playerFragment == null) {
            playerFragment = new VideoPlayerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.miniplayer, playerFragment).commit();
        }
        // The callback is set on both paths, so a reused fragment also reports to this activity.
        playerFragment.setCallback(playerCallback);
        fansDetailLayout = (LinearLayout) findViewById(R.id.fans_detail);
        maskView = (FansPlayerMaskView) findViewById(R.id.fans_detail_player_mask);
    }

    private void loadFromIntent() {
        intent = getIntent();
        viewFrom = intent.getIntExtra("view_from", 26);
        // A show_player value of 0 means full-screen; any other value, with 1 as the default,
        // means half-screen.
        showMode = intent.getIntExtra("show_player", 1);
        if (showMode == 0) {//全屏
            orientationSensor.setTargetMode(OrientationSensor.ShowMode.MODE_FULLPLAY);
        } else {
            orientationSensor.setTargetMode(OrientationSensor.ShowMode.MODE_HALFPLAY);
        }
        // A missing contentid gives -1, and the content id then reads "fans_-1".
        contentId = intent.getLongExtra("contentid", -1L);
        playerFragment.setContentId("fans_" + contentId);
        // The detail fragment is created from contentId, viewFrom, showMode and the location extra
        // only when none is present; commitAllowingStateLoss lets the add go through even after
        // state has been saved.
        detailFragment = (FansDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fans_detail);
        if (detailFragment == null) {
            detailFragment = FansDetailFragment.newInstance(contentId, viewFrom, showMode, intent.getStringExtra("com.zalnera.androidphone.ui.fans_LOCATION_WHERE"));
            getSupportFragmentManager().beginTransaction().add(R.id.fans_detail, detailFragment).commitAllowingStateLoss();
        }
        // needUnlock is true here, so the first orientation request comes from the target mode and
        // not from the sensor.
        updateLayout(true);
    }

    /**
     * Closes the detail fragment's dialogs and any showing share or device dialog before a layout
     * switch.
     */
    private void dismissDialogs() {
        if (detailFragment != null) {
            detailFragment.dismissDialogs();
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (detailDialog != null && detailDialog.isShowing()) {
            detailDialog.dismiss();
        }
    }

    public VideoPlayerFragment getPlayerFragment() {
        return playerFragment;
    }

    @Override
    public void setCurrentTab(int currentTab) {
        resultCode = currentTab;
    }

    @Override
    public void playVideo(long fansVid, String feedId, boolean autoPlay) {
        new ChannelDetailLoadTask(this, fansVid, feedId, autoPlay).execute();
    }

    @Override
    public void onOrientationChanged(SensorEvent event, OrientationSensor.ShowMode oldMode) {
        // Sensor-driven switches are ignored while the detail fragment refuses the target mode or
        // the player is locked. Leaving half mode hides the controls first, dialogs are closed,
        // and then updateLayout applies the target without forcing an orientation.
        if (detailFragment != null && !detailFragment.canShowMask(orientationSensor.getTargetMode())) {
            return;
        }
        if (playerFragment.isLocked()) {
            return;
        }
        if (oldMode == OrientationSensor.ShowMode.MODE_HALFPLAY) {
            playerFragment.hideControls();
        }
        dismissDialogs();
        updateLayout(false);
    }

    @Override
    public void playLive(LiveVideo video, boolean autoPlay, List<Commentator> commentators) {
        // The video is tagged with this page's contentId and isFansLive before playback, and kept
        // afterwards for share and chatMessage.
        PlayItem playItem = new PlayItem(video);
        playItem.viewFrom = String.valueOf(viewFrom);
        playItem.commentators = commentators;
        video.contentId = contentId;
        video.isFansLive = true;
        playItem(playItem, autoPlay);
        this.liveVideo = video;
    }

    @Override
    public void share(ShareParam shareParam) {
        // A null shareParam means sharing the current live video. Its slogan is taken from the
        // player's channel description. A missing live video or a vid of 0 or less shows a failure
        // toast instead.
        if (shareParam == null) {
            BoxPlay2 boxPlay2 = playerFragment.getBoxPlay();
            if (liveVideo != null && boxPlay2 != null && boxPlay2.channel != null) {
                liveVideo.setShareSlogan(boxPlay2.channel.description);
            }
            if (liveVideo == null || liveVideo.getVid() <= 0) {
                ToastUtil.showShortMsg(this, R.string.share_fail_hint);
                return;
            }
            shareParam = new ShareParam(this, liveVideo);
        }
        shareDialog = new ShareDialog(this, shareParam, new FansShareCallback(this));
        shareDialog.show();
    }

    public void playItem(PlayItem item, boolean autoPlay) {
        maskView.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);
        // An ad that is showing or loading is reported as an episode switch and stopped before the
        // new item is set.
        if (playerFragment.isAdShowing() || playerFragment.isAdLoading()) {
            playerFragment.reportAdError(AdErrorEnum.SWITCH_EPISODE.val());
            playerFragment.stopByActivity();
        }
        // 粉丝
        if (item != null && item.video != null && item.video.isFansPlay) {
            playerFragment.resetFansPosition();
        }
        playerFragment.setPlayItem(item);
        // With autoPlay, playback starts on mobile data, or on Wi-Fi when Wi-Fi autoplay is
        // enabled. On Wi-Fi with it disabled, a WIFI_NOT_ALLOW error is shown. On any other
        // network state, nothing starts. Without autoPlay, play starts at once.
        if (autoPlay) {
            if ((NetworkUtils.isWifiNetwork(this) && ConfigUtil.isWifiAutoplayEnabled(getApplicationContext())) || NetworkUtils.isMobileNetwork(this)) {
                playerFragment.play();
            } else if (NetworkUtils.isWifiNetwork(this) && !ConfigUtil.isWifiAutoplayEnabled(getApplicationContext())) {
                playerFragment.showPlayError(PlayError.WIFI_NOT_ALLOW);
            }
        } else {
            playerFragment.play();
        }
    }

    @Override
    public void setVideoList(List<Video> videos, int index, boolean autoPlay) {
        // Every video is marked as a fans play before the list is wrapped with the start index.
        PlayItem playItem = new PlayItem(markFansPlay(videos), index);
        playItem.viewFrom = String.valueOf(viewFrom);
        playItem(playItem, autoPlay);
    }


    public void initOrientationSensor() {
        // Creates and registers the sensor only once; later calls do nothing.
        if (orientationSensor == null) {
            orientationSensor = new OrientationSensor(this);
            registerOrientationSensor();
            orientationSensor.setListener(this);
        }
    }

    private void registerOrientationSensor() {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Listens on the default accelerometer at normal delay, with the OrientationSensor object
        // itself as the listener.
        sensorManager.registerListener(orientationSensor,
                sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stopOrientationSensor() {
        if (orientationSensor != null) {
            ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(orientationSensor);
        }
    }

    public void showPlayDialog() {
        // The dialog gets the player's current DLNA device id, or null when there is no player,
        // and a FansRenderDeviceListener for picks.
        detailDialog = new RenderDeviceDialog(this, new FansRenderDeviceListener(this), (playerFragment == null) ? null : playerFragment.getDlnaDeviceUuid());
        detailDialog.show();
    }

    @Override
    public void refresh() {
        VideoPlayerController mediaController = playerFragment.getPlayerController();
        if (mediaController != null) {
            // Re-enables the half/full toggle on the controller when one is present.
            mediaController.setHalfFullBtnEnable(true);
        }
    }

    @Override
    public int getTabIndex() {
        return viewFrom;
    }

    @Override
    public void showDetail() {
        if (detailFragment != null) {
            detailFragment.refreshAdapter();
        }
    }

    @Override
    public void switchToNextVideo() {
        if (detailFragment != null) {
            detailFragment.showLiveVideoDialog();
        }
    }

    @Override
    public boolean isSelectedLive() {
        return playerFragment != null && playerFragment.isLivePlaying();
    }

    @Override
    public PlayItemDispatcher getLiveDetailFragment() {
        return liveDetailHelper;
    }

    @Override
    public PlayItem getCurrentPlayItem() {
        return playerFragment.getPlayItem();
    }

    public FansDetailHost getShareCallback() {
        return this;
    }

    @Override
    public int getCurrentIndex() {
        return resultCode;
    }

    public FansPlayerMaskView getMaskView() {
        return maskView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // In half mode, back first lets the detail fragment close its dialog container. If nothing
        // was closed, full-screen drops to half-screen with a pending portrait orientation. Only
        // from half-screen or an unknown mode does the activity set the refer page and finish with
        // result 2.
        if (!(detailFragment != null && orientationSensor != null && orientationSensor.getCurrentMode() != null && orientationSensor.getCurrentMode() == OrientationSensor.ShowMode.MODE_HALFPLAY && detailFragment.hideDialogContainer())) {
            if (orientationSensor != null && orientationSensor.getCurrentMode() != null && orientationSensor.getCurrentMode() == OrientationSensor.ShowMode.MODE_FULLPLAY) {
                orientationSensor.setTargetMode(OrientationSensor.ShowMode.MODE_HALFPLAY);
                if (orientationSensor != null) {
                    orientationSensor.setPendingOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                updateLayout(true);
            } else {
                setResult(2);
                BipManager.getInstance(this).setReferPage();
                this.finish();
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_detail);
        initViews();
        initOrientationSensor();
        loadFromIntent();
        BaseActivity.onActivityCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.info("alex---ondestroy");
        if (playerFragment != null) {
            playerFragment.releaseResources();
        }
        // The sensor is unregistered here and in onPause, and registered again in onResume.
        stopOrientationSensor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseActivity.onActivityPause(this);
        stopOrientationSensor();
        if (playerFragment != null) {
            playerFragment.onPauseFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again only if the sensor was created, undoing the unregister done in onPause.
        if (orientationSensor != null) {
            registerOrientationSensor();
        }
        if (playerFragment != null) {
            playerFragment.onResumeFragment();
        }
        BaseActivity.onActivityResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playerFragment != null) {
            // Stops the player once the activity is no longer visible.
            playerFragment.stopByActivity();
        }
    }
}
