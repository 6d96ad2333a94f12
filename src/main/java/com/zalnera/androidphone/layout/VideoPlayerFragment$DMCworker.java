/*
 * Drives playback of a video on a remote DLNA renderer and mirrors the renderer's state to the
 * player UI. Commands go out through a PlaybackController and static DMCUIReceiver calls keyed by
 * the renderer's uuid. Renderer broadcasts are received by a DmcBroadcastReceiver registered in
 * register(), and handleDmrEvent decodes them by event number. Volume, play state and position
 * live in the shared PlayingDevice and are reported to the IDMRControl. Delayed messages (1001
 * after a seek, 1002 after a volume change, 90003 while playing) go to a DmcMessageHandler. On a
 * renderer error, or near the end of a video with nothing next, fallbackToLocal stops the renderer
 * and hands playback back to the phone.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.dac.DacEventInfo;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.ms.PlayingDeviceRegistry;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.PlaybackController;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.PlayItem$PLAYMODE;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayHistoryUtil;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;
import com.zalnera.androidphone.utils.AppUtils;

public class VideoPlayerFragment$DMCworker {
        Context context;
        PlayingDevice device;
        /**
         * Last position and duration reported by the renderer or set by a seek, in the unit that
         * saveHistory scales by 1000. Both are forced to 0 for live play.
         */
        int position, duration;
        /**
         * seeking and progressLocked make updateProgress ignore renderer progress reports.
         * volumeChanging makes applyVolume ignore renderer volume reports.
         */
        boolean progressLocked, volumeChanging, seeking;
        Handler handler = new DmcMessageHandler(this);
        private DmcBroadcastReceiver dmrReceiver;
        private PlaybackController dmcDevice;
        /**
         * playInfoRequested also blocks progress reports. When the renderer next reports PLAYING
         * while it is set, onDmrPlay seeks to the stored position and clears it.
         */
        boolean receiverRegistered, playInfoRequested = false;
        VideoPlayerFragment$IDMRControl control;
        private VideoPlayerFragment$Callback callback;

        /**
         * With resume false, the constructor calls playVideo(null) on the controller and returns.
         * With resume true, it asks the renderer for its state and position and marks the device
         * as playing, without issuing a play command.
         */
        public VideoPlayerFragment$DMCworker(PlayingDevice playingDevice, Context appContext, VideoPlayerFragment$IDMRControl dmrControl, boolean resume) {
            this.control = dmrControl;
            this.context = appContext;
            this.device = playingDevice;
            this.dmcDevice = new PlaybackController(context, device);
            this.dmcDevice.setListener(new DlnaPlayInfoListener(this));
            if (!resume) {
                this.dmcDevice.playVideo(null);
                return;
            }
            DMCUIReceiver.requestState(this.context, this.device.renderDevice.uuid);
            DMCUIReceiver.requestPosition(this.context, this.device.renderDevice.uuid);
            this.device.playing = true;
        }

        /**
         * Clamps the volume to 0..100, so 130 becomes 100 and -5 becomes 0. It stores volume and
         * mute on the device and reports them to the control. While a local volume change is
         * pending, the whole report is dropped.
         */
        private void applyVolume(int volume, boolean isMute) {
            if (!this.volumeChanging) {
                if (volume > 100) {
                    volume = 100;
                } else if (volume < 0) {
                    volume = 0;
                }
                this.device.volume = volume;
                this.device.isMute = isMute;
                if (this.control != null)
                    this.control.onVolumeUpdate(volume, isMute);
            }
        }

        private void updateProgress(long newPosition, long newDuration) {
            // Progress is ignored while play info is awaited, the user is touching the controls, a
            // seek or lock is active, or the device is not playing. It is also ignored when
            // playState is anything other than 0 or 2, the values set on PLAYING and
            // PAUSED_PLAYBACK.
            if ((this.playInfoRequested) || (this.control.isUserTouching()) || (this.seeking) || (this.progressLocked) || (!this.device.playing) || ((this.device.playState != 2) && (this.device.playState != 0)))
                return;

            if (newDuration < 0L){
                newDuration = 0L;
            }
            if (newPosition < 0L){
                newPosition = 0;
            }

            // Both values are narrowed to int after negatives were clamped to 0 above.
            this.position = ((int)newPosition);
            this.duration = ((int)newDuration);
            // Live play reports a position and duration of 0, which also keeps the near-end check
            // below from firing.
            if (this.device.playItem.getPlayMode() ==  PlayItem$PLAYMODE.PLAYMODE_LIVE) {
                this.position = 0;
                this.duration = 0;
            }
            this.control.onProgressUpdate(this.position, this.duration);
            // Within five units of the end, for example position 96 of duration 100 (96 + 5 >
            // 100), the worker either plays the next video or returns to local playback. Before
            // the next video plays, playing is cleared, so updateProgress returns early on later
            // reports.
            if (this.position > 0 && this.duration > 0 && this.position + 5 > this.duration && device.playing) {
                LogUtils.error("DLNASdk_app left 5 second so we check can play next");
                if (canPlayNext()) {
                    device.playing = false;
                    playNextVideo();
                } else {
                    fallbackToLocal();
                }
            }
        }

        /**
         * Acts only on broadcasts whose uuid matches this worker's renderer. Events 141 and 142
         * carry volume and mute, 143 a state string, 153 a set-URI result and 144 a new URI; any
         * event number not listed in the switch is ignored.
         */
        void handleDmrEvent(Context eventContext, int event, Bundle extras) {
            String uuid = extras.getString("uuid");
            LogUtils.error(extras+" ----");
            if (uuid.equals(this.device.renderDevice.uuid)) {

                switch (event) {
                    default:
                        return;
                    case 141:
                        applyVolume((int) extras.getLong("volume"), extras.getBoolean("mute"));
                        return;
                    case 142:
                        applyVolume((int) extras.getLong("volume"), extras.getBoolean("mute"));
                        return;
                    case 143:
                        handleStateChange(extras.getString("state"));
                        return;
                    case 153:
                        onSetUriResult(extras.getString("uuid"), (int) extras.getLong("error"));
                        return;
                    case 144:
                        logUrlChange(extras.getString("uri"));
                        return;
                    // Case 146 has no return, so it leaves the switch and reaches the progress
                    // update.
                    case 146:
                }
                updateProgress(extras.getLong("position"), extras.getLong("duration"));
            }
        }

    private void logUrlChange(String url) {
        LogUtils.error("DLNASdk_app onPlayUrlChange: url=" + url);
    }

    /**
     * 在这里播放状态的变换
     * @param state 状态值
     */
    private void handleStateChange(String state) {
        LogUtils.error("DLNASdk_app onPlayStateChange: state=" + state);
        // Maps renderer state names to PlayingDevice.playState: PLAYING to 0, PAUSED_PLAYBACK to
        // 2, STOPPED to 1 and TRANSITIONING to 4. Other names leave the state unchanged.
        if (state.equals("PLAYING"))
            onDmrPlay();
        else if (state.equals(("PAUSED_PLAYBACK")))
            onDmrPause();
        else if (state.equals(("STOPPED")))
            onDmrStop();
        else if (state.equals(("TRANSITIONING")))
            this.device.playState = 4;
    }

        final void notifyControlReady() {
            this.control.onControlReady();
        }

        /**
         * 设置播放状态和播放进度
         */
        private void onDmrPlay() {
            LogUtils.error("DLNASdk_app onDmrPlay mGetPlayInfoStart=" + this.playInfoRequested);
            // A pending play-info request is answered by seeking the renderer to the saved
            // position and announcing the device as playing.
            if (this.playInfoRequested) {
                seekTo(this.position);
                this.control.onDevicePlaying(this.device);
                this.playInfoRequested = false;
            }
            this.device.playState = 0;
            // Message 90003 is posted 800 ms later. onDmrStop and unregister remove it if it is
            // still pending.
            this.handler.sendEmptyMessageDelayed(90003, 800L);
            if (this.control != null)
                this.control.onPlayingStateChanged(true);
        }

        private void onDmrStop() {
            // History is saved with the last known position and duration before the state becomes
            // stopped (1).
            saveHistory(this.device.playItem, this.position, duration);
            this.device.playState = 1;
            this.handler.removeMessages(90003);
        }

        private void onDmrPause() {
            this.device.playState = 2;
            if (this.control != null)
                this.control.onPauseStateChanged(true);
        }

        /**
         * 注册广播
         */
        public void register() {
            // The flag prevents a second registration. The receiver instance is created once and
            // reused across register and unregister.
            if (this.receiverRegistered)
                return;
            if (this.dmrReceiver == null)
                this.dmrReceiver = new DmcBroadcastReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED");
            filter.addAction("");
            this.context.registerReceiver(this.dmrReceiver, filter);
            this.receiverRegistered = true;
        }

        public void setDeviceQuality(int quality) {
            // A quality change is sent only when there is a controller, a device and box play
            // data.
            if ((this.dmcDevice == null) || (this.device == null) || (this.device.boxPlay == null))
                return;
            this.dmcDevice.playWithFormat(quality);
        }

        /**
         * DLNA播放统计
          * @param context
         * @param device
         * @param eventType
         */
    public void reportPlayStats(Context context, PlayingDevice device, int eventType) {
        // Stats are reported only for a device with a renderer and a play item. Modes other than
        // channel, live, download and file report nothing.
        if (device == null || device.renderDevice == null) {
            return;
        }
        String deviceType = device.renderDevice.deviceType;
        PlayItem playItem = device.playItem;
        RenderDevice renderDevice = device.renderDevice;
        if (playItem == null || renderDevice == null) {
            return;
        }
        DacEventInfo info = new DacEventInfo(AppUtils.buildStatInfo(context));
        info.setEventType(String.valueOf(eventType));
        info.userId = UserSession.getUserId(context);
        // Without a device type, class "11" and the renderer name are sent. With a device type,
        // the type itself and an empty name are sent.
        if (deviceType == null) {
            info.deviceClass = "11";
            info.deviceName = renderDevice.name;
        } else {
            info.deviceClass = deviceType;
            info.deviceName = "";
        }
        // Channel and live play are reported as play type "2". Download and file play are reported
        // as "1", with no vid or video type.
        if (playItem.getPlayMode() ==  PlayItem$PLAYMODE.PLAYMODE_CHANNEL) {
            info.playType = "2";
            if (playItem.channelInfo != null) {
                info.vid = playItem.channelInfo.getVid() + "";
                info.title = playItem.channelInfo.getTitle();
                info.videoType = playItem.channelInfo.getType();
            }
        } else if (playItem.getPlayMode() ==  PlayItem$PLAYMODE.PLAYMODE_LIVE) {
            info.playType = "2";
            info.vid = playItem.liveVideo.getVid() + "";
            info.title = playItem.liveVideo.getTitle();
            info.videoType = playItem.liveVideo.getType() + "";
        } else if (playItem.getPlayMode() ==  PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO) {
            info.playType = "1";
            info.vid = "";
            info.title = playItem.generateTitle(context);
            info.videoType = "";
        } else if (playItem.getPlayMode() ==  PlayItem$PLAYMODE.PLAYMODE_FILE) {
            info.playType = "1";
            info.vid = "";
            info.title = playItem.generateTitle(context);
            info.videoType = "";
        } else {
            return;
        }
        // Elapsed time since device.startTime on the monotonic clock, floored at 0 and truncated
        // to whole seconds, so 65400 ms gives 65.
        long pt = SystemClock.elapsedRealtime() - device.startTime;
        info.durationSeconds = (int) ((pt >= 0 ? pt : 0) / 1000);
        LogUtils.error("info:"+info);
        DacJarRunner.getInstance(context).report(info);
    }

    /**
     * DLNA播放视频
      * @param video
     */
        public void playVideo(Video video) {
            if (dmcDevice != null)
                dmcDevice.playVideo(video);
        }

    /**
     * 设置回调
      * @param callback
     */
        public void setCallback(VideoPlayerFragment$Callback callback) {
            this.callback = callback;
        }

    /**
     * 设置播放项
      * @param item
     */
        public void setPlayItem(PlayItem item) {
            // Stores the item on the shared device before asking the controller to play its video.
            // A null device or a null item changes nothing.
            if ((this.device == null) || (item == null))
                return;
            this.device.playItem = item;
            this.dmcDevice.playVideo(item.video);
        }

    /**
     * 保存播放历史
      * @param item
     * @param newPosition
     * @param newDuration
     */
        public void saveHistory(PlayItem item, long newPosition, long newDuration) {
            // History is saved only for channel play, or for download play that has a video.
            // Position and duration are multiplied by 1000 when passed on, so 42 becomes 42000.
            if ((item != null) && (
                    ((item.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL)) || (((item.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO)) && (item.video != null))))
                PlayHistoryUtil.saveHistory(this.context, item.channelInfo, item.video, newPosition * 1000L, newDuration * 1000L);
        }

        /**
         * 设置dmr静音
         * @param isMute
         */
        public void setMute(boolean isMute) {
            if (this.device != null)
                DMCUIReceiver.setMute(this.context, this.device.renderDevice.uuid, isMute);
        }

        /**
         * 在这里判断dmr是否可用，如果不可用的话，将手机设置成播放。
         * @param id
         * @param error
         */
        public boolean onSetUriResult(String id, int error) {
            LogUtils.error("DLNASdk_app onSetUri: id=" + id + " error=" + error);
            // A result for another renderer, or one arriving when there is no renderer, returns
            // false and changes nothing.
            if ((this.device == null) || (this.device.renderDevice == null) || (!id.equals(this.device.renderDevice.uuid)))
                return false;
            // Error 0 means the URI was accepted, so the state is set to 0 and play is sent. Error
            // 2 shows the not-ready toast and any other error shows the DMC error toast, and both
            // then fall back to local playback.
            if (error == 0) {
                AccountManager.reportEvent(this.context, "", "" );
                this.device.playState = 0;
                DMCUIReceiver.play(this.context, id);
            } else {
                if (error == 2)
                    ToastHelper.makeToast(this.context.getString(R.string.dlna_dmr_not_ready), this.context);
                else {
                    AccountManager.reportEvent(this.context, "", "" );
                    ToastHelper.makeToast(this.context.getString(R.string.dlna_dmc_error), this.context);
                }
                fallbackToLocal();
            }
            return true;
        }

        public BoxPlay2 getBoxPlay() {
            if (this.device != null)
                return this.device.boxPlay;
            return null;
        }

        public void seekTo(int newPosition) {
            // Seeking is refused for live items and when the device is not playing.
            if ((this.device == null) || (isLive()) || (!this.device.playing))
                return;
            this.position = newPosition;
            // Message 1001 is posted a second later. seeking is set, so updateProgress ignores
            // renderer progress meanwhile.
            this.handler.sendEmptyMessageDelayed(1001, 1000L);
            this.seeking = true;
            DMCUIReceiver.seek(this.context, this.device.renderDevice.uuid, this.position);
            LogUtils.info("DLNASdk_app saveHistory seekTo position:" + this.position);
            saveHistory(this.device.playItem, this.position, duration);
            // Applies the same near-end rule as updateProgress, this time to the position the user
            // sought.
            if (this.position > 0 && this.duration > 0 && this.position + 5 > this.duration && device.playing) {
                LogUtils.error("DLNASdk_app left 5 second so we check can play next");
                if (canPlayNext()) {
                    device.playing = false;
                    playNextVideo();
                } else {
                    fallbackToLocal();
                }
            }
        }

        public String getDeviceName() {
            if ((this.device != null) && (this.device.renderDevice != null))
                return this.device.renderDevice.name;
            return null;
        }

        public void setVolume(int volume) {
            this.device.volume = volume;
            if (this.device != null) {
                // Message 1002 is posted a second later. volumeChanging is set, so applyVolume
                // ignores renderer volume reports meanwhile.
                this.handler.sendEmptyMessageDelayed(1002, 1000L);
                this.volumeChanging = true;
                DMCUIReceiver.setVolume(this.context, this.device.renderDevice.uuid, volume);
            }
        }

        public String getDeviceUuid() {
            if ((this.device != null) && (this.device.renderDevice != null))
                return this.device.renderDevice.uuid;
            return null;
        }

        public boolean isFilePlay() {
            return (this.device != null) && (this.device.playItem != null) && (this.device.playItem.isFilePlay());
        }

        public int getFt() {
            if (this.device == null)
                return 0;
            return this.device.ft;
        }

        public long getCurrentPosition() {
            return 0L;
        }

        public boolean isStopped() {
            // playState 1 is the value set by stop and onDmrStop.
            return (this.device != null) && (this.device.playState == 1);
        }

        public long getDuration() {
            return 0L;
        }

        public long getVid() {
            if ((this.device != null) && (this.device.playItem != null) && (this.device.playItem.video != null))
                return this.device.playItem.video.vid;
            return 0L;
        }

        public boolean hasVideo() {
            return (this.device != null) && (this.device.playItem != null) && (this.device.playItem.video != null);
        }

        public boolean isLive() {
            return (this.device != null) && (this.device.playItem != null) && (this.device.playItem.isValidLive());
        }

        public boolean hasNextVideo() {
            return (this.device != null) && (this.device.playItem != null) && (null != this.device.playItem.getNextVideo());
        }

        public String getTitle() {
            // Returns null when there is no device, and an empty string when there is a device but
            // no play item.
            if (this.device != null) {
                PlayItem playItem = this.device.playItem;
                if (playItem != null)
                    return playItem.generateTitle(this.context);
                return "";
            }
            return null;
        }

        public void unregister() {
            // Unregisters only if registered, and removes any pending 90003 messages.
            if (!this.receiverRegistered)
                return;
            this.context.unregisterReceiver(this.dmrReceiver);
            this.handler.removeMessages(90003);
            this.receiverRegistered = false;
        }

        public void startPlayback() {
            // Skips the command when the state is already 0, the playing value.
            if ((this.device == null) || (this.device.playState == 0))
                return;
            DMCUIReceiver.play(this.context, this.device.renderDevice.uuid);
            this.device.playState = 0;
        }

        public void pause() {
            // Pauses only a playing device whose state is not already 2.
            if ((this.device == null) || (!this.device.playing) || (this.device.playState == 2))
                return;
            DMCUIReceiver.pause(this.context, this.device.renderDevice.uuid);
            this.device.playState = 2;
        }

        public boolean canPlayNext() {
            if ((this.device != null) && (this.device.playItem != null))
                return this.device.playItem.isCanNext();
            return false;
        }

    /**
     * 播放下一个视频
     */
    public void playNextVideo() {
            // Resets position and duration, asks the controller to play the item's next video,
            // then passes the item's video field to the callback.
            if ((this.device != null) && (this.dmcDevice != null)) {
                this.position = 0;
                this.duration = 0;
                this.dmcDevice.playVideo(this.device.playItem.getNextVideo());
                if (this.callback != null)
                    this.callback.playVideo(this.device.playItem.video);
            }
        }

        public void stop() {
            if (this.device != null) {
                // Sends stop with the device's url and marks the state as 1, whatever the current
                // state is.
                DMCUIReceiver.stop(this.context, this.device.renderDevice.uuid, this.device.url);
                this.device.playState = 1;
            }
        }

    /**
     * 回到本地进行播放
     */
    public void fallbackToLocal() {
            // Order matters. History and volume are saved and stats (event type 2) reported while
            // the device state is intact. Then the renderer is stopped, the device leaves the
            // registry with a break broadcast, and the control is told it can take over.
            saveHistory(this.device.playItem, this.position, this.duration);
            DownloadHelper2.saveVolume(this.context, this.device.volume);
            reportPlayStats(this.context, this.device, 2);
            stop();
            sendBreakBroadcast();
            notifyControlReady();
        }

        public void sendBreakBroadcast() {
            // Removes this renderer from the shared registry of playing devices before
            // broadcasting ACTION_BREAK.
            if (PlayingDeviceRegistry.playingDevices.containsKey(this.device.renderDevice.uuid))
                PlayingDeviceRegistry.playingDevices.remove(this.device.renderDevice.uuid);
            Intent intent = new Intent(("com.zalnera.androidphone.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK"));
            this.context.sendBroadcast(intent);
        }

    }
