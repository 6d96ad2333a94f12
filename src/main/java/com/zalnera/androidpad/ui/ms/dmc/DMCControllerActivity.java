/*
 * Lets the user control playback of a video pushed to a DLNA renderer. readIntentExtras takes the
 * device state either from the shared CapsParser.playingDevices map or from the launching Intent.
 * onCreate then either loads play info through PlayInfoLoader or asks the renderer for its state
 * and position. Renderer callbacks reach the activity through DMCStateReceiver and update
 * playingDevice, position and duration, which the DMCControllerBase view shows. User commands go
 * out as DMCUIReceiver static calls. Ending playback saves the resume position and statistics,
 * hands off to the local player, stops the renderer and removes the device from the shared map.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.PlayHistoryManager;
import com.zalnera.android.data.analytics.AppConfig;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.data.stats.StatisticsEvent;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TimeFormatter;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.ms.CapsParser;
import com.zalnera.androidpad.ui.ms.PlayingDeviceState;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;
import com.zalnera.androidpad.ui.videoplayer.PlayMode;
import com.zalnera.androidpad.ui.videoplayer.PlayerHistoryUtil;
import com.zalnera.androidpad.utils.DacUtils;
import com.zalnera.dlna.DLNASdkUIReceiver;

public class DMCControllerActivity extends BaseActivity implements
        DMCController {

    /**
     * Request code checked in onActivityResult; a result code of 0 for it stops the renderer and
     * closes the screen.
     */
    private static final int REQUEST_FOR_ALERT = 4080;

    private BroadcastReceiver stateReceiver;

    private TextView hintView;
    private TextView currentTimeView, durationView;
    private View progressView;

    /**
     * Control view taken from the layout; it stays null when onCreate takes the unsupported-live
     * branch and is cleared again in onDestroy.
     */
    DMCControllerBase playerView;

    private boolean fromPlayer;

    /**
     * When restored, this is the same object held in CapsParser.playingDevices, so every field
     * written here is also seen through that map entry.
     */
    PlayingDeviceState playingDevice;

    /**
     * Both ids are posted to ControllerHandler; callers remove any pending copy before re-posting,
     * so only the latest timer is left.
     */
    private static final int MSG_HIDE_PROGRESS = 90002;
    private static final int MSG_DMR_TIMEOUT = 90003;

    /**
     * While any of these flags is true, updateProgressFromDmr drops renderer reports, so they
     * cannot overwrite a position or volume the user is changing; seekTo and setVolume(int) set
     * two of them, and ACTION_UP clears the drag flags.
     */
    boolean seekInProgress = false;
    boolean volumeDragging = false;
    boolean progressDragging = false;
    boolean volumeChanging = false;
    /**
     * Sum of scroll deltas during one gesture, shown in durationView and reset to 0 on ACTION_UP.
     */
    private int scrollOffset = 0;

    /**
     * While true, renderer progress is ignored; onDmrPlay then seeks to the remembered position
     * and clears it.
     */
    boolean playInfoStarted = false;

    /**
     * True only when the device state came from the shared map; onCreate uses it to choose between
     * loading play info and querying the renderer.
     */
    private boolean fromOwnDevice = false;

    PlayInfoLoader playInfoLoader = null;

    /**
     * Both values are in seconds: readIntentExtras divides the stored milliseconds by 1000, and
     * saveChannelHistory multiplies by 1000.
     */
    int position = 0;
    int duration = 0;

    Handler handler = new ControllerHandler(this);

    /**
     * The scroll delta is added as whole seconds, e.g. position 100, duration 300, percent 25.7
     * gives 125; the result is clamped to 0..duration, so with duration 0 every scroll lands on 0.
     * The new position is shown, stored and sent to the renderer through seekTo.
     */
    void seekByScroll(double percent) {

        int duration = this.duration;
        int curPosition = this.position + (int) (percent * 1.0);

        if (curPosition > duration)
            curPosition = duration;
        else if (curPosition < 0)
            curPosition = 0;

        // Accumulates the same truncated delta, so scrolls of 10 and then -4 display an offset of
        // 6.
        scrollOffset += (int) (percent * 1.0);

        showProgress(curPosition, scrollOffset);
        if (playerView != null) {
            Logger.error("DLNASdk_app updateProgress from seek scroll position: " + curPosition + "; duration: " + duration);
            playerView.updateProgress(curPosition, duration);
        }

        this.position = curPosition;
        seekTo(this.position);
        Logger.error("DLNASdk_app move onPositionChange curPosition: " + curPosition + "; duration: " + duration);

    }

    /**
     * The second argument is the scroll offset, not the media duration; both are seconds converted
     * to milliseconds for TimeFormatter. The hint is hidden first so only one overlay is showing.
     */
    private void showProgress(int currentSeconds, int seconds) {
        hideHint();

        if (progressView.getVisibility() != View.VISIBLE)
            progressView.setVisibility(View.VISIBLE);

        currentTimeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        currentTimeView.setText(TimeFormatter.format(currentSeconds * 1000, false));
        durationView.setText(TimeFormatter.format(seconds * 1000, true));

        handler.removeMessages(MSG_HIDE_PROGRESS);
        // Re-arms a one-second hide timer, so the overlay stays visible while scroll events keep
        // arriving.
        handler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS, 1000L);
    }

    final void hideHint() {
        if (hintView != null)
            hintView.setVisibility(View.GONE);
    }

    final void hideProgress() {
        if (progressView != null)
            progressView.setVisibility(View.GONE);
    }

    /**
     * Counterpart of showProgress: hides the progress overlay, then shows the icon above the text.
     */
    private void showHint(int resId, String text) {
        hideProgress();

        if (hintView.getVisibility() != View.VISIBLE)
            hintView.setVisibility(View.VISIBLE);

        hintView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        hintView.setText(text);
    }

    /**
     * Clamps to 0..100 (e.g. 130 becomes 100, -5 becomes 0) before storing it in the device state
     * and the view. The call is ignored while the view reports ready or a progress drag or volume
     * change is pending.
     */
    void setVolume(int volume, boolean mute) {

        if (playerView.isReady() || progressDragging || volumeChanging)
            return;

        if (volume > 100)
            volume = 100;
        else if (volume < 0)
            volume = 0;

        playingDevice.volume = volume;
        playingDevice.mute = mute;

        if (playerView != null)
            playerView.setVolume(volume, mute);

    }

    /**
     * Applies a position report only when the device is active and playState is 0 or 2, the values
     * set by onDmrPlay and onDmrPause. Negative values are clamped to 0.
     */
    void updateProgressFromDmr(long positionSec, long durationSec) {

        if (playInfoStarted || playerView.isDragging()
                || seekInProgress || volumeDragging || progressDragging)
            return;

        if (playingDevice.active
                && (playingDevice.playState == 2 || playingDevice.playState == 0)) {

            if (durationSec < 0)
                durationSec = 0;

            position = (int) (positionSec < 0 ? 0 : positionSec);
            duration = (int) durationSec;

            // live streams have no meaningful progress
            if (playingDevice.playItem.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
                duration = 0;
                position = 0;
            }

            Logger.error("DLNASdk_app updateProgress from onDmrSeek: position=" + position + " duration=" + duration);
            playerView.updateProgress(position, duration);

            // End-of-media check: at position 296 of 300, 296 + 5 > 300 triggers it; at 295 it
            // does not. Clearing active first stops this check and seekTo from firing again while
            // the next item loads.
            if (position > 0 && duration > 0 && position + 5 > duration
                    && playingDevice.active) {

                Logger.error("DLNASdk_app left 5 second so we check can play next");
                if (hasNextVideo()) {
                    playingDevice.active = false;
                    playNext();
                } else {
                    finishPlayback();
                }
            }
        }
    }

    void onPlayUrlChange(String playUrl) {
        Logger.error("DLNASdk_app onPlayUrlChange: url=" + playUrl);
    }

    /**
     * state is compared against AVTransport transport state strings and must not be null;
     * TRANSITIONING only records playState 4, and any other value is logged and ignored.
     */
    void onPlayStateChange(String state) {
        Logger.error("DLNASdk_app onPlayStateChange: state=" + state);

        if (state.equals("PLAYING")) {
            onDmrPlay();
        } else if (state.equals("PAUSED_PLAYBACK")) {
            onDmrPause();
        } else if (state.equals("STOPPED")) {
            onDmrStop();
        } else if (state.equals("TRANSITIONING")) {
            playingDevice.playState = 4;
        }
    }

    /**
     * One receiver handles battery changes, renderer device changes and DMC events; a failure
     * while creating or registering it is only logged.
     */
    private void registerStateReceiver() {
        try {
            stateReceiver = new DMCStateReceiver(this, this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction("com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED");
            filter.addAction("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC");
            registerReceiver(stateReceiver, filter);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * Every listener set here calls back into this activity; if the layout lacks the view, no
     * listeners are attached.
     */
    private void initDmcController() {
        playerView = (DMCControllerBase) findViewById(R.id.media_controller);

        if (playerView != null) {
            playerView.setListener(this);
            playerView.setPlayerState(playingDevice);
            playerView.setProgressListener(new ProgressListener(this));
            playerView.setVolumeListener(new VolumeListener(this));
        }
    }

    /**
     * Looks up the device id from the "playingdevice" extra in the shared map; if there is no
     * entry, it builds a new state from the "device" and "playItem" extras.
     */
    private void readIntentExtras() {

        Intent intent = getIntent();
        if (intent != null) {

            DMCRenderItem device_id = (DMCRenderItem) intent
                    .getSerializableExtra("playingdevice");
            PlayingDeviceState saved_deviceState = null;

            if (device_id != null && CapsParser.playingDevices.containsKey(device_id.id))
            {
                saved_deviceState = CapsParser.playingDevices.get(device_id.id);
                fromOwnDevice = true;
            }

            if (saved_deviceState == null) {

                Logger.error("DLNASdk_app get EXTRA_PLAYING_DEVICE is null, so we create new one");

                playingDevice = new PlayingDeviceState();
                playingDevice.device = (DMCRenderItem) intent
                        .getSerializableExtra("device");
                playingDevice.playItem = (PlayItem) intent
                        .getSerializableExtra("playItem");

                if (playingDevice.playItem != null)
                    playingDevice.position = playingDevice.playItem.position;

                fromPlayer = intent.getBooleanExtra("from_player", false);

                position = playingDevice.position;

            } else {

                Logger.error("DLNASdk_app get EXTRA_PLAYING_DEVICE is ok");

                playingDevice = saved_deviceState;
                position = saved_deviceState.position;
                duration = saved_deviceState.duration;
            }

            // Set on both paths, so a restored device also starts in state 5 until the renderer
            // reports.
            playingDevice.playState = 5;

            // The stored history position overrides both branches, e.g. 125000 ms becomes position
            // 125.
            if (playingDevice.playItem != null) {
                long lastposition = PlayerHistoryUtil
                        .getPosition(this, playingDevice.playItem.channel, playingDevice.playItem.video);
                position = (int) (lastposition / 1000);
            }

            // Volume always comes from the saved preference, replacing any value in a restored
            // state.
            playingDevice.volume = DownloadManager.getDlnaVolume(DMCControllerActivity.this);

            Logger.error("DLNASdk_app init playingdevice position="
                    + position
                    + " duration="
                    + duration
                    + " volume="
                    + playingDevice.volume
                    + " mute="
                    + playingDevice.mute);
        }
    }

    /**
     * Touch gestures are ignored until the view exists and has stopped loading.
     */
    private boolean isDmcReady() {
        return playerView != null
                && !playerView.isLoading();
    }

    /**
     * Builds the local-player Intent from the play mode; an unknown mode returns without starting
     * anything. For files the resume point is position minus 5, e.g. 60 gives 55, and position 0
     * adds no extra.
     */
    private void openLocalPlayer() {
        if (playingDevice != null) {
            PlayItem playItem = playingDevice.playItem;
            Intent intent = new Intent(DMCControllerActivity.this,
                    VideoPlayerFragmentActivity.class);
            intent.putExtra("from_dlna", true);
            if (playItem.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) {
                intent.putExtra("view_from", playItem.viewFrom);
                intent.putExtra("videoPlayer_ChannelInfo", playItem.channel);
                intent.putExtra("videoPlayer_Video", playItem.video);
            } else if (playItem.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
                intent.putExtra("videoPlayer_LiveVideo", playItem.live);
            } else if (playItem.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO) {
                intent.putExtra("videoPlayer_DownloadInfo", playItem.downloadInfo);
                intent.putExtra("view_from", 9);
            } else if (playItem.getPlayMode() == PlayMode.PLAYMODE_FILE) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(playItem.fileUrl));
                if (position > 0)
                    intent.putExtra("play_position", position - 5);
            } else {
                return;
            }
            startActivity(intent);
        }
    }

    /**
     * After play info has loaded, this first seeks the renderer to the remembered position and
     * refreshes the view, then records playState 0 and re-posts the timeout message.
     */
    private void onDmrPlay() {

        if (playerView != null)
            playerView.setPaused(true);

        Logger.error("DLNASdk_app onDmrPlay mGetPlayInfoStart=" + playInfoStarted);

        if (playInfoStarted) {
            seekTo(position);
            playerView.setPlayerState(playingDevice);
            playInfoStarted = false;
        }

        playingDevice.playState = 0;

        handler.sendEmptyMessageDelayed(MSG_DMR_TIMEOUT, 800L);

    }

    private void onDmrPause() {

        if (playerView != null)
            playerView.setPlaying(true);

        playingDevice.playState = 2;

    }

    /**
     * Saves the resume point and cancels the pending timeout message.
     */
    private void onDmrStop() {
        saveChannelHistory(playingDevice.playItem, position, duration);
        playingDevice.playState = 1;
        handler.removeMessages(MSG_DMR_TIMEOUT);
    }

    /**
     * Does nothing unless the device is active. It posts message 1001 after one second, sets
     * seekInProgress, sends the seek, saves history, and then runs the same near-end check as
     * updateProgressFromDmr.
     */
    @Override
    public void seekTo(int position) {

        if (playingDevice == null || !playingDevice.active)
            return;

        this.position = position;
        handler.sendEmptyMessageDelayed(1001, 1000L);
        seekInProgress = true;

        DMCUIReceiver
                .seek(this, playingDevice.device.id, this.position);
        
        Logger.info("DLNASdk_app saveHistory seekTo position:" + position);
        saveChannelHistory(playingDevice.playItem, (long) position, duration);

        if (position > 0 && duration > 0 && position + 5 > duration
                && playingDevice.active) {

            Logger.error("DLNASdk_app left 5 second so we check can play next");
            if (hasNextVideo()) {
                playingDevice.active = false;
                playNext();
            } else {
                finishPlayback();
            }
        }
    }
    
    /**
     * Builds one statistics event for the current device and item; any mode other than the four
     * handled returns without recording anything.
     */
    public void saveHistory(Context context, PlayingDeviceState curDevice, int playAction) {
    	
        if(curDevice == null || curDevice.device == null) { // 无选中播放设备，不收集
            return;
        }

        String sourceTag = curDevice.device.sourceTag;
        PlayItem playItem = curDevice.playItem;
        DMCRenderItem deviceItem = curDevice.device;
        
        if (playItem == null || deviceItem == null) { // 无选中视频或播放设备，不收集
            return;
        }

        StatisticsEvent event = new StatisticsEvent(DacUtils.getBaseInfo(context));
        event.setAction(String.valueOf(playAction));
        event.appKey = AppConfig.getAppKey(context);

        // Without a source tag, a fixed id and the renderer's name identify the source; otherwise
        // the tag is used and the name is left empty.
        if(sourceTag == null) {
            event.sourceId = "11";
            event.sourceName = deviceItem.name;
        } else {
            event.sourceId = sourceTag;
            event.sourceName = "";
        }
        
        if (playItem.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) {
            event.type = "2"; // 点播
            event.videoId = playItem.channel.getId() + "";
            event.videoName = playItem.channel.getTitle();
            event.extraId = playItem.channel.getExtraId();
        } else if (playItem.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
            event.type = "2"; // 直播
            event.videoId = playItem.live.getId() + "";
            event.videoName = playItem.live.getTitle();
            event.extraId = playItem.live.getExtraId() + "";
        } else if (playItem.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO) {
            event.type = "1"; // 本地
            event.videoId = "";
            event.videoName = playItem.getTitle(context);
            event.extraId = "";
        } else if (playItem.getPlayMode() == PlayMode.PLAYMODE_FILE) {
            event.type = "1"; // 本地
            event.videoId = "";
            event.videoName = playItem.getTitle(context);
            event.extraId = "";
        } else {
            return;
        }
        
        // Play time comes from the monotonic clock and is clamped at 0, e.g. 95500 ms since
        // startTime gives 95 seconds.
        long playDuration = SystemClock.elapsedRealtime() - curDevice.startTime;
        if (playDuration < 0) {
            playDuration = 0;
        }
        
        event.playDuration = (int) (playDuration/1000);
        
        Logger.error("info:" + event);
        PlayHistoryManager.getInstance(context).addRecord(event);
    }

    /**
     * Only channel items that are not excluded are saved; seconds become milliseconds, e.g. 125 is
     * stored as 125000.
     */
    public void saveChannelHistory(PlayItem playItem, long position, long endPosition) {
        if (playItem != null
                && playItem.getPlayMode() == PlayMode.PLAYMODE_CHANNEL
                && !PlayerHistoryUtil.isExcluded(playItem)) {

            PlayerHistoryUtil.savePosition(this, playItem.channel, playItem.video,
                    position * 1000L, 1000L * endPosition);
        }
    }

    public void setMute(boolean mute) {
        if (playingDevice != null)
            DMCUIReceiver.setMute(this, playingDevice.device.id, mute);
    }

    /**
     * Returns true whenever the id matches the current device, whatever errno is, so the caller
     * knows the event was handled. errno 0 starts playback, 2 means unsupported media, and any
     * other value is a push failure; both failures end the session.
     */
    public boolean onSetUri(String did, int errno) {
        Logger.error("DLNASdk_app onSetUri: id=" + did + " error=" + errno);
        boolean ret = false;
        if (playingDevice != null && playingDevice.device != null
                && did.equals(playingDevice.device.id)) {

            if (errno == 0) {
                StatisticsAgent.onEvent(this, "dlna_push", "推送成功");
                playingDevice.playState = 0;

                DMCUIReceiver.play(this, did);

            } else if (errno == 2) {
                Toast.makeText(this, R.string.toast_unsupport,
                        Toast.LENGTH_LONG).show();
                finishPlayback();
            } else {
                StatisticsAgent.onEvent(this, "dlna_push", "推送失败");
                Toast.makeText(this, R.string.toast_error, Toast.LENGTH_LONG)
                        .show();
                finishPlayback();
            }

            ret = true;
        }

        return ret;
    }

    /**
     * Removing the map entry means a later screen cannot restore this session; the ACTION_BREAK
     * broadcast tells other listeners about it.
     */
    public void releaseDevice() {
        if (CapsParser.playingDevices != null
                && playingDevice.device != null
                && CapsParser.playingDevices.containsKey(playingDevice.device.id))
        {
            CapsParser.playingDevices.remove(playingDevice.device.id);
        }
        sendBroadcast(new Intent("com.zalnera.androidpad.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK"));
    }

    /**
     * Unlike setVolume(int, boolean), this does no clamping. It marks volumeChanging and posts
     * message 1002 after one second around the renderer call.
     */
    @Override
    public void setVolume(int volume) {

        playingDevice.volume = volume;

        if (playingDevice != null && playingDevice.device != null) {
            handler.sendEmptyMessageDelayed(1002, 1000L);
            volumeChanging = true;
            DMCUIReceiver
                    .setVolume(this, playingDevice.device.id, volume);
        }
    }

    /**
     * Sends play only when the state is not already 0, and records 0 right away without waiting
     * for the renderer.
     */
    @Override
    public void resumePlayback() {

        if (playingDevice != null && playingDevice.playState != 0) {
            DMCUIReceiver.play(this, playingDevice.device.id);
            playingDevice.playState = 0;
        }
    }

    /**
     * Pause also requires an active device and records state 2 right away.
     */
    @Override
    public void pausePlayback() {

        if (playingDevice != null
                && playingDevice.active
                && playingDevice.playState != 2) {
            DMCUIReceiver.pause(this, playingDevice.device.id);
            playingDevice.playState = 2;
        }

    }

    public boolean hasNextVideo() {
        if (playingDevice != null) {
            PlayItem playItem = playingDevice.playItem;
            return playItem != null && playItem.hasNext();
        }
        return false;
    }

    /**
     * Resets position and duration so stale values cannot trigger the end check while the next
     * item loads. Nothing happens when the loader was never created.
     */
    @Override
    public void playNext() {
        if (playingDevice != null && playInfoLoader != null) {

            position = 0;
            duration = 0;

            playInfoLoader.load(playingDevice.playItem.nextItem());
        }
    }

    @Override
    public void playPrevious() {
        if (playingDevice != null && playInfoLoader != null) {

            position = 0;
            duration = 0;

            playInfoLoader.load(playingDevice.playItem.previousItem());
        }
    }

    /**
     * The icon depends only on volume being above 0, not on the mute flag, e.g. volume 0 shows the
     * muted icon with "0%".
     */
    public void updateVolumeIcon() {
        if (playingDevice.volume > 0) {
            showHint(R.drawable.play_volume, String.format("%d%%",
                    playingDevice.volume));
        } else {
            showHint(R.drawable.play_volume_muted, String.format("%d%%",
                    playingDevice.volume));
        }

        if (playerView != null)
            playerView.setVolume(playingDevice.volume, playingDevice.mute);

        // Shares the one-second hide timer with showProgress.
        handler.removeMessages(MSG_HIDE_PROGRESS);
        handler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS, 1000L);
    }

    public void stopDmc() {
        if (playingDevice != null && playingDevice.device != null)
        {
            DMCUIReceiver
                    .stop(this, playingDevice.device.id);
            playingDevice.playState = 1;
        }
    }

    /**
     * Saves the resume point, volume and statistics while playingDevice is still complete. The
     * local player is opened before stopping the renderer, and the map entry is removed before the
     * activity finishes.
     */
    @Override
    public void finishPlayback() {
        saveChannelHistory(playingDevice.playItem, position, duration);
        DownloadManager.saveDlnaVolume(DMCControllerActivity.this, playingDevice.volume);
        saveHistory(this, playingDevice, 2);
        openLocalPlayer();
        stopDmc();
        releaseDevice();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FOR_ALERT) {
            if (resultCode == 0) {
                DLNASdkUIReceiver
                        .Stop(this, playingDevice.device.id);
                finish();
            }
        }
    }

    /**
     * Writes position and duration into the state and puts it in the shared map, so reopening this
     * device takes the fromOwnDevice path and resumes from them.
     */
    @Override
    public void onBackPressed() {
        if (playingDevice != null) {
            playingDevice.position = position;
            playingDevice.duration = duration;
            if (CapsParser.playingDevices != null
                    && playingDevice.device != null) {
                CapsParser.playingDevices.put(
                        playingDevice.device.id, playingDevice);
            }

            if (playingDevice.playItem != null) {
                if (playingDevice.playItem.getPlayMode() == PlayMode.PLAYMODE_CHANNEL
                        && !PlayerHistoryUtil.isExcluded(playingDevice.playItem)) {

                    PlayerHistoryUtil.savePosition(this,
                            playingDevice.playItem.channel, playingDevice.playItem.video,
                            position * 1000, duration * 1000);
                }
                DownloadManager.saveDlnaVolume(DMCControllerActivity.this, playingDevice.volume);
            }
        }

        // With prompt_1 disabled, back behaves normally; otherwise a non-cancelable dialog with a
        // single button is shown, and DismissListener handles its dismissal.
        if (DownloadManager.isPromptDisabled(this,
                "prompt_1")) { // 不提示
            super.onBackPressed();
        } else { // 返回键弹提示
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.alert_title);
            builder.setMessage(R.string.alert_stop_message);
            builder.setPositiveButton(R.string.querendengji,
                    null);

            builder.setCancelable(false);
            builder.create();
            builder.show().setOnDismissListener(
                    new DismissListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features are requested before setContentView, as Android requires.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏顶部状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 设置屏幕为常亮状态

        setContentView(R.layout.dmr_controller_view);

        hintView = (TextView) findViewById(R.id.hint);
        progressView = findViewById(R.id.progress_layout);
        currentTimeView = (TextView) findViewById(R.id.current_time);
        durationView = (TextView) findViewById(R.id.duration);

        // Must run before the checks below, which dereference the playingDevice it assigns.
        readIntentExtras();

        // A live item pushed to a device without network support only shows a toast and posts
        // message 1003; the view, receiver and loader are never set up on this path.
        if (playingDevice.playItem != null
                && playingDevice.playItem.getPlayMode() == PlayMode.PLAYMODE_LIVE
                && !playingDevice.device.supportsNetwork) {

            StatisticsAgent.onEvent(this, "dlna_push", "推送设备暂不支持");
            Toast.makeText(this, R.string.toast_live_unsupport,
                    Toast.LENGTH_LONG).show();

            handler.sendEmptyMessageDelayed(1003,
                    800L);
        } else {

            initDmcController();

            registerStateReceiver();

            if (playingDevice.playItem != null) {
                playerView.setTitle(playingDevice.playItem.getTitle(this));
            }

            playInfoLoader = new PlayInfoLoader(this, playingDevice);
            playInfoLoader
                    .setCallback(new PlayInfoCallback(this));

            // Fresh pushes show the loading state and load play info; restored devices ask the
            // renderer for its current state and position instead.
            if (!fromOwnDevice && playInfoLoader != null
                    && playerView != null)
            {

                Logger.error("DLNASdk_app playingdevice from myself so getplayinfo from online");
                playerView.showLoading();
                playInfoLoader.load(null);
                
            } else if (playingDevice.device != null) {

                Logger.error("DLNASdk_app playingdevice from mscontroler so getstate from dmr");

                DMCUIReceiver.getState(this, playingDevice.device.id);
                DMCUIReceiver.getPosition(this, playingDevice.device.id);
            }
        }
    }

    /**
     * Unregisters the receiver only if it was created, then drops the view and device references.
     */
    @Override
    protected void onDestroy() {

        Logger.error("DLNASdk_app DMCControllerActivity onDestroy");

        if (stateReceiver != null)
            unregisterReceiver(stateReceiver);

        if (playerView != null)
            playerView = null;

        playingDevice = null;
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (playerView != null) {
            playerView.setShareVisible(false);
            playerView.setSelectVisible(false);
            playerView.setControlsVisible(false);
        }

        Logger.error("DLNASdk_app DMCControllerActivity onResume");
    }

    /**
     * The timeout message is posted on start and removed in onStop, so it cannot fire while the
     * screen is hidden.
     */
    @Override
    protected void onStart() {
        super.onStart();
        handler.sendEmptyMessageDelayed(MSG_DMR_TIMEOUT, 800L);
        Logger.error("DLNASdk_app DMCControllerActivity onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeMessages(MSG_DMR_TIMEOUT);
        Logger.error("DLNASdk_app DMCControllerActivity onStop");
    }


    /**
     * Created with the activity; GestureListener receives this activity to act on.
     */
    private GestureDetector gestureDetector = new GestureDetector(
            new GestureListener(this));

    /**
     * Touches are handled only when isDmcReady is true. The gesture detector gets the first
     * chance; on ACTION_UP, checked with ACTION_MASK so pointer-index bits are ignored, the active
     * drag flag and scrollOffset are cleared, which lets renderer progress updates through again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean result = false;

        if (isDmcReady()) {
            if (gestureDetector.onTouchEvent(event)) {
                result = true;
            } else if (MotionEvent.ACTION_UP == (event.getAction() & MotionEvent.ACTION_MASK)) {

                Logger.debug("DLNASdk_app MotionEvent.ACTION_UP");

                if (volumeDragging) {
                    volumeDragging = false;
                    scrollOffset = 0;
                } else if (progressDragging) {
                    progressDragging = false;
                    scrollOffset = 0;
                }

                result = true;
            }

        }

        return result;
    }
}
