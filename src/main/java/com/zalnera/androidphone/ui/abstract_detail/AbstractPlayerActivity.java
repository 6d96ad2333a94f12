/*
 * Base activity that owns a VideoPlayerFragment and turns its callbacks into overridable hooks.
 * onCreate builds the fragment first, then attaches a PlayerCallbackAdapter to it, registers the
 * listener hub, play launcher and share launcher as components, and finally reads the view_from
 * extra. playItem loads an item into the fragment and uses the network type and the Wi-Fi autoplay
 * setting to decide whether to start it. The public dialog field is shared with subclasses and
 * reused for the render-device dialog. Pause, resume, stop and destroy are passed on to the
 * fragment.
 */
package com.zalnera.androidphone.ui.abstract_detail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.layout.VideoPlayerFragment.PlayError;
import com.zalnera.androidphone.ui.detail.layout.DmcView;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;

import java.util.List;

public abstract class AbstractPlayerActivity extends IActivity {

    /**
     * Package-visible so PlayerCallbackAdapter can notify its listeners.
     */
    PlayerListenerHub listenerHub;
    private PlayItemLauncher playRequestHelper;
    private ShareLauncher shareHelper;

    public Dialog dialog;

    public VideoPlayerFragment playerFragment;

    /**
     * Source code from the view_from extra, 26 when missing; playItem copies it into items whose
     * viewFrom is null or "26".
     */
    public int viewFrom;

    /**
     * The fragment must exist before initListeners, which attaches the callback adapter to it.
     */
    private void initComponents() {
        createPlayerFragment();

        initListeners();
        initPlayRequestHelper();
        initShareHelper();
    }

    private void initListeners() {
        listenerHub = new PlayerListenerHub();
        PlayerCallbackAdapter callback = new PlayerCallbackAdapter(this);
        playerFragment.setCallback(callback);
        addComponent(listenerHub);
    }

    private void initPlayRequestHelper() {
        playRequestHelper = new PlayItemLauncher(this);
        addComponent(playRequestHelper);
    }

    private void initShareHelper() {
        shareHelper = new ShareLauncher(this);
        addComponent(shareHelper);
    }

    private void releaseHelpers() {
        removeComponent(listenerHub);
        removeComponent(shareHelper);
        removeComponent(playRequestHelper);
    }

    protected void onPlaybackProgress(long pos) {
    }

    protected abstract void toggleScreenMode(ControllerMode playerStatus);

    /**
     * Example: with view_from 5, an item whose viewFrom is "26" becomes "5". An ad that is showing
     * or loading is reported and stopped before the new item is set.
     */
    public void playItem(PlayItem playItem, boolean directly) {
        if (playItem == null) {
            return;
        } else {
            if (playItem.viewFrom == null || playItem.viewFrom.equals(String.valueOf(26))) {
                playItem.viewFrom = viewFrom + "";
            }
            if (playerFragment.isAdShowing() || playerFragment.isAdLoading()) {
                playerFragment.reportAdError(AdErrorEnum.SWITCH_EPISODE.val());
                playerFragment.stopByActivity();
            }
            playerFragment.setPlayItem(playItem);
            // With directly true, playback starts on Wi-Fi only when Wi-Fi autoplay is enabled and
            // always on a mobile network; Wi-Fi with autoplay off shows WIFI_NOT_ALLOW, and any
            // other network leaves the item set but not started. With directly false it always
            // plays.
            if (directly) {
                if ((NetworkUtils.isWifiNetwork(getApplicationContext()) && ConfigUtil
                        .isWifiAutoplayEnabled(getApplicationContext()))
                        || NetworkUtils.isMobileNetwork(getApplicationContext())) {
                    playerFragment.play();
                } else if (NetworkUtils.isWifiNetwork(getApplicationContext()) && !ConfigUtil
                        .isWifiAutoplayEnabled(getApplicationContext())) {
                    playerFragment.showPlayError(PlayError.WIFI_NOT_ALLOW);
                }
            } else {
                playerFragment.play();
            }
        }
    }

    /**
     * Subclasses may override this to supply another fragment, but it must assign playerFragment,
     * because initListeners uses it right after.
     */
    protected void createPlayerFragment() {

        playerFragment = new VideoPlayerFragment();

    }


    public void share() {
        ShareParam shareParam = getShareParam();
        // Sharing needs a parameter with video extras and a positive vid; a vid of 0 shows the
        // failure toast instead.
        if (shareParam == null || shareParam.getVideoExtras() == null || shareParam.getVideoExtras().vid <= 0) {
            ToastHelper.makeToastWithLength(getString(R.string.share_fail_hint), this, true);
        } else {
            new ShareDialog(this, shareParam, new ShareResultAdapter(this)).show();
        }
    }

    protected void onPlayerReleased() {
    }

    protected void showDmcDialog() {
        if (dialog == null) {
            dialog = new DetailDialog(this, R.style.channel_dialog);
        }
        // The DMC view gets a null title when there is no player fragment.
        DmcView dmcView = new DmcView(this, new RenderDeviceAdapter(this),
                playerFragment == null ? null : playerFragment.getChannelTitleText());
        ((DetailDialog) dialog).setContent(dmcView);
        dialog.show();
    }

    protected abstract ShareParam getShareParam();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The components are built after super.onCreate has dispatched create to the lifecycle
        // listeners, and viewFrom is read last.
        initComponents();
        viewFrom = getIntent().getIntExtra("view_from", 26);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseHelpers();
        // Helpers are removed from the map before the fragment releases its resources.
        playerFragment.releaseResources();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // volume up / volume down
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            this.playerFragment.adjustVolume();
        }
        // The key still goes to the inherited handling after the fragment adjusts volume.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerFragment.onPauseFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerFragment.onResumeFragment();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The fragment is told to release on every stop, not only at destroy.
        playerFragment.releaseOnClose();
    }


    /**
     * The hooks below do nothing, return false or return null here; PlayerCallbackAdapter calls
     * them and subclasses override them.
     */
    protected boolean isSwitchBlocked() {
        return false;
    }

    protected void onEpisodeStart() {
    }

    protected void onEpisodeEnd() {
    }

    protected void onPlayerStopped() {
    }

    public List<VideoEx> getPlayingVideos() {
        return null;
    }

    public ChannelDetailInfo getPlayingChannel() {
        return null;
    }


}
