/*
 * Controls playback of one item on a DLNA renderer through a bound DLNAControllerService. onCreate
 * starts and binds the service. handleIntent then reads the device and play item extras and either
 * resumes the service's existing session for that device or replaces it with a new one, finishing
 * by asking the device for its capabilities. Each session and device callback ignores any session
 * or device other than the one held in session. onActionResult picks the next step: play, ask for
 * a token in TokenActivity, or leave. The media controller reads duration, position, volume and
 * play state back through the getters here.
 */
package com.zalnera.androidpad.ui.dmc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.StatisticsManager;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.statistics.BehaviorRecord;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.ChannelVideoView;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.videoplayer.PlayMode;
import com.zalnera.androidpad.ui.videoplayer.PlaybackState;
import com.zalnera.androidpad.ui.VideoPlayerActivity;
import com.zalnera.androidpad.utils.DeviceUtils;
import com.zalnera.dlna.dmc.DMCConfig;

public class DLNAControllerActivity extends BaseActivity implements
        DMCPlaybackCallback, DMCControllerCallback {


    /**
     * playback session with the dlna service
     */
    private DMCPlaySession session;

    /**
     * bound dlna controller service
     */
     DLNAControllerService service;

    /**
     * connection used to bind the dlna service
     */
    private ServiceConnection serviceConnection;

    // ui widgets

    private DMCMediaController mediaController;
    /**
     * Shows the play item's title. It is refreshed when a session becomes ready or connected.
     */
    private TextView titleView;

    /**
     * Set from the "from_player" intent extra. When true, failures and a cancelled token prompt
     * reopen VideoPlayerActivity before this screen closes.
     */
    private boolean fromPlayer;

    /**
     * Uses request code 0, which onActionResult's token branch relies on and onActivityResult
     * matches.
     */
    private void startTokenActivity() {
        Intent intent = new Intent(this, TokenActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Builds a BehaviorRecord from the session's device and play item and submits it to
     * StatisticsManager. Nothing is sent when the session, device or play item is null, or when
     * the play mode is not one of the four handled below.
     */
    public static void reportBehavior(Context context, DMCPlaySession session, int event) {
        Logger.e("behavior:" +  event);
        if (session == null) {
            return;
        }
        String token = session.device.deviceType;
        DLNADevice device = session.device;
        PlaybackState info = session.playItem;
        if (info == null || device == null) {
            return;
        }

        BehaviorRecord record = new BehaviorRecord(DeviceUtils.getDeviceId(context));

        record.setBehavior(event);
        record.userName = UserSession.getUserName(context);
        // Without a device type, a fixed type code and the device name are recorded. Otherwise the
        // type is recorded with an empty name.
        if (token == null) {
            record.deviceType = "11";
            record.deviceName = device.name;
        } else {
            record.deviceType = token;
            record.deviceName = "";
        }
        // Channel and live items are recorded as play type "2" with id, title and type taken from
        // the video. Download and file items are recorded as "1" with only a title.
        if (info.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) {
            record.playType = "2";
            record.videoId = "" + info.video.getId();
            record.videoTitle = info.video.getTitle();
            record.videoType = info.video.getType();
        } else if (info.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
            record.playType = "2";
            record.videoId = "" + info.liveVideo.getId();
            record.videoTitle = info.liveVideo.getTitle();
            record.videoType = "" + info.liveVideo.getType();
        } else if (info.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO) {
            record.playType = "1";
            record.videoId = "";
            record.videoTitle = info.getTitle(context);
            record.videoType = "";
        } else if (info.getPlayMode() == PlayMode.PLAYMODE_FILE) {
            record.playType = "1";
            record.videoId = "";
            record.videoTitle = info.getTitle(context);
            record.videoType = "";
        } else {
            return;
        }

        // Measures time since session.startTime on the elapsedRealtime clock, clamps negatives to
        // 0 and truncates to whole seconds, so 65,400 ms is recorded as 65.
        long d = SystemClock.elapsedRealtime() - session.startTime;
        d = d >= 0 ? d : 0;
        record.playDuration = (int) (d / 1000);
        Logger.e("info:" + record);
        StatisticsManager sm = StatisticsManager.getInstance(context);
        sm.submit(record);
    }

    /**
     * initialize media controller
     */
    private void initMediaController() {
        mediaController = (DMCMediaController) findViewById(R.id.media_controller);
        // Lets the controller route user actions such as play, pause, seek and volume back to this
        // activity.
        mediaController.setController(this);
    }

    /**
     * handle intent which may include {link:PlaybackState} and
     * {link:DLNADevice}
     */
    final void handleIntent() {
        // Returns early while the service is not yet bound, so it has to run after service has
        // been assigned.
        Intent intent = getIntent();
        if (intent == null || service == null) {
            return;
        }

        DLNADevice dlnaDevice = (DLNADevice) intent.getSerializableExtra("device");
        PlaybackState info = (PlaybackState) intent.getSerializableExtra("playItem");
        fromPlayer = intent.getBooleanExtra("from_player", false);
        // check device
        if (dlnaDevice == null) {
            finish();
            return;
        }

        // set device name
        TextView deviceName = (TextView) findViewById(R.id.device_name);
        deviceName.setText(dlnaDevice.name);

        // start session
        DMCPlaySession exsitingSession = service.getSession(dlnaDevice.id);
        // With no play item in the intent, the service's existing session for this device is
        // reused, and the screen closes if there is none or it has no play item.
        if (info == null) // resume session
        {
            if (exsitingSession == null || exsitingSession.playItem == null) {
                finish();
                return;
            }

            this.session = exsitingSession;
            this.onSessionConnected(this.session);

            // Resuming a session whose device is disconnected leaves the controls disabled and the
            // hint hidden.
            if (this.session.device != null && !this.session.device.connected && mediaController != null) {
                mediaController.setEnabled(false);
                mediaController.setHintVisible(false);
            }
            return;
        }

        // remove exsiting play session
        if (exsitingSession != null) service.removeSession(exsitingSession.device);

        // Any earlier session for this device has just been removed, so the service now holds only
        // this new session for it.
        this.session = new DMCPlaySession();
        this.session.device = dlnaDevice;
        this.session.playItem = info;

        this.service.addSession(this.session);

        // Only channel, live, file and download modes are accepted. Any other mode closes the
        // screen before the title is set or the device is queried.
        if (info.getPlayMode() == PlayMode.PLAYMODE_CHANNEL)
            checkChannelPlayMode();
        else if (info.getPlayMode() == PlayMode.PLAYMODE_LIVE ||
                info.getPlayMode() == PlayMode.PLAYMODE_FILE ||
                info.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO) {
            // supported modes need no extra setup
        } else {
            finish();
            return;
        }

        // After the title is set, the device capability query is the first request sent for the
        // new session.
        titleView.setText(info.getTitle(this));
        // first get device capability
        if (service != null) service.getDeviceCap(dlnaDevice.id);
    }

    private void checkChannelPlayMode() {
        if (session == null || session.playItem.getPlayMode() != PlayMode.PLAYMODE_CHANNEL) {
            return;
        }
    }


    /**
     * switches back to videoplayer
     */
    private void startVideoPlayer() {
        // Rebuilds a VideoPlayerActivity intent from the session's play item, marked "from_dlna",
        // with extras chosen by play mode. Unknown modes start nothing.
        if (session == null) return;
        // handle play in videoplayer

        PlaybackState info = session.playItem;

        final Intent i = new Intent(DLNAControllerActivity.this,
                VideoPlayerActivity.class);
        i.putExtra("from_dlna", true);

        if (info.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) {
            i.putExtra("view_from", info.viewFrom);
            i.putExtra("videoPlayer", info.video);
            i.putExtra("videoPlayer_subvideo", info.event);
        } else if (info.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
            i.putExtra("videoPlayer_LiveVideo", info.liveVideo);
        } else if (info.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO) {
            i.putExtra("videoPlayer_file", info.fileInfo);
            i.putExtra("view_from", 9);
        } else if (info.getPlayMode() == PlayMode.PLAYMODE_FILE) {
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(info.fileUrl));
            // File playback resumes slightly before the renderer's position: a session pos of 120
            // gives play_position 115. A pos of 0 adds no extra.
            if (session.pos > 0) i.putExtra("play_position", session.pos - 5);
        } else {
            return;
        }

        startActivity(i);
    }

    @Override
    public void seekTo(int option) {
        if (service == null || session == null) return;

        // The seek option is passed through unchanged to the service for the session's device.
        this.service.seek(session.device, option);
    }

    @Override
    public void onStreamChanged(DMCEvent info) {
        if (service != null) {
            // Forwards the renderer's stream event so the service can update the session's play
            // info.
            service.setPlayInfo(session, info);
        }
    }

    @Override
    public void onDeviceOffline(String deviceId) {
        // Only the current device's offline event matters, and it just refreshes the progress
        // display.
        if (session == null || session.device == null || !deviceId.equals(session.device.id)) return;

        if (mediaController != null) mediaController.refreshProgress();
    }

    @Override
    public void onDeviceStateChanged(String deviceId, boolean active) {
        if (session == null || session.device == null || !deviceId.equals(session.device.id)) return;

        // Reruns the offline and connected handling to refresh progress, play icon and volume,
        // then enables the controls and hint to match the new active flag.
        onDeviceOffline(deviceId);
        onDeviceConnected(deviceId);
        if (mediaController != null) {
            mediaController.setEnabled(active);
            mediaController.setHintVisible(active);
        }

        if (mediaController != null) mediaController.setEnabled(active);
    }

    @Override
    public void onMuteChanged(boolean mute) {
        if (service != null && session != null) {
            this.service.setMute(session.device, mute);
        }
    }

    @Override
    public boolean onSessionError(int errorCode, DMCPlaySession session) {
        // Returns false for any session other than the one this activity holds.
        if (session != this.session) return false;

        // Error code 104 means the device is inactive: a message is shown and the screen closes.
        // Other codes are accepted with no action.
        if (errorCode == 104) {
            Toast.makeText(this, R.string.dmc_device_inactive, Toast.LENGTH_LONG).show();
            finish();
        }

        return true;
    }

    @Override
    public boolean onSessionReady(DMCPlaySession session) {
        if (session != this.session) return false;

        PlaybackState info = session.playItem;

        // Buffering stays visible until onSessionConnected hides it.
        mediaController.showBuffering();

        titleView.setText(info.getTitle(this));

        return true;
    }

    @Override
    public boolean onDeviceUpdated(DLNADevice device, boolean online) {
        // Ignores updates unless they carry a non-empty id matching the current session's device.
        // A match replaces the stored device object with the updated one.
        if (service == null || device == null ||
                TextUtils.isEmpty(device.id) || session == null ||
                session.device == null || !device.id
                .equals(session.device.id)) {
            return false;
        }
        this.session.device = device;

        if (session.playItem != null) {
            // If the device goes offline while an item is loaded, the screen closes.
            if (!online) {
                finish();
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onActionResult(String deviceId, int code) {
        if (session == null || session.device == null || !deviceId.equals(session.device.id)) return false;

        // Code 0 starts playback, and 1 asks for a token through TokenActivity. Code 2 reports no
        // stream, and any other code reports no device. Both failure branches return to the player
        // first when launched from it.
        if (code == 0) {
            service.play(deviceId);
        } else if (code == 1) {
            startTokenActivity();
        } else if (code == 2) {
            Toast.makeText(this, R.string.dmc_nostream, Toast.LENGTH_LONG).show();
            if (fromPlayer) startVideoPlayer();
            finish();
        } else {
            Toast.makeText(this, R.string.dmc_nodevice, Toast.LENGTH_LONG).show();
            if (fromPlayer) startVideoPlayer();
            finish();
        }

        return true;
    }

    @Override
    public void start() {
        if (service == null || session == null) return;

        // Resumes with play only when the session is marked playing and its state is not 1.
        // Otherwise it queries capabilities again, which restarts the setup sequence.
        if (session.playing && session.playState != 1)
            service.play(this.session.device.id);
        else if (service != null) service.getDeviceCap(session.device.id);
    }

    @Override
    public void setVolume(int rate) {
        if (service != null && session != null) this.service.setVolume(session.device, rate);
    }

    @Override
    public void onDeviceConnected(String deviceId) {
        if (session == null || session.device == null || !deviceId.equals(session.device.id)) return;
        if (mediaController != null) {
            mediaController.updatePlayIcon();
            mediaController.refreshVolume();
        }
    }

    @Override
    public boolean onSessionStarted(DMCPlaySession session) {
        if (session != this.session) return false;

        mediaController.showBuffering();
        return true;
    }

    @Override
    public boolean onDeviceError(DLNADevice dlnaDevice, boolean offline) {
        if (session == null || session.device == null || !dlnaDevice.id.equals(session.device.id)) return false;

        if (!offline) {
            Toast.makeText(this, getString(R.string.dmc_device_unavailable, dlnaDevice.name), Toast.LENGTH_LONG).show();
            finish();
        }

        return true;
    }

    @Override
    public void pause() {
        if (this.session == null) return;

        DLNADevice dlnaDevice = this.session.device;
        if (dlnaDevice != null && service != null) service.pause(dlnaDevice.id);
    }

    @Override
    public void onChannelChanged(int off) {
        if (this.service == null || session == null) return;
        // The channel offset is turned into a stream index for the session's provider before the
        // service prepares that stream.
        service.prepareStream(session, ChannelVideoView.toStreamIndex(session.provider, off));
     }

    @Override
    public boolean onSessionConnected(DMCPlaySession session) {
        if (session != this.session) return false;

        // Also called directly from handleIntent when an existing session is resumed, so the title
        // and buffering state are restored there too.
        if (mediaController != null) mediaController.hideBuffering();

        PlaybackState info = session.playItem;
        titleView.setText(info.getTitle(this));

        checkChannelPlayMode();

        return true;
    }

    @Override
    public int getDuration() {
        return session == null ? 0 : session.duration;
    }

    @Override
    public int getCurrentPosition() {
        return session == null ? 0 : session.pos;
    }

    @Override
    public ChannelInfo getCurrentChannel() {
        return session == null ? null : session.provider;
    }

    @Override
    public int getChannelIndex() {
        // Converts the session's stream index into a quality level. It returns -1 when there is no
        // session.
        return session == null ? -1 : ChannelVideoView.toQualityLevel(session.streamIndex);
    }

    @Override
    public boolean isPlaying() {
        // States 0 (playing) and 4 (transitioning) count as playing.
        if (session == null) return false;
        int state = session.playState;

        return state == 0 || state == 4;
    }

    @Override
    public int getSubtitleIndex() {
        return 0;
    }

    @Override
    public boolean isPlayableMode() {
        if (session == null || session.playItem == null) return false;

        PlaybackState info = session.playItem;

        // Live mode is left out, so live sessions are never seekable or skippable.
        return (info.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) || (info.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO || info.getPlayMode() == PlayMode.PLAYMODE_FILE);
    }

    @Override
    public boolean isSeekable() {
        if (session == null) return false;

        int state = session.playState;

        // Seeking needs a playable mode and a play state of 0, 2 or 4. For example, a file session
        // in state 2 is seekable but a live session in state 0 is not.
        return isPlayableMode() && (state == 2 || state == 0 || state == 4);
    }

    @Override
    public boolean canSkip() {
        return isSeekable();
    }

    @Override
    public boolean canPause() {
        if (session == null) return false;

        PlaybackState info = session.playItem;

        // Pausing depends only on the play item's own isPausable flag.
        return info != null ? info.isPausable() : false;
    }

    @Override
    public boolean canFullscreen() {
        if (session == null) return false;

        PlaybackState info = session.playItem;

        // Fullscreen is allowed only when the play item reports it can be resumed.
        return info != null ? info.isResumable() : false;
    }

    @Override
    public void syncPlayback() {
        if (service == null || session == null) return;

        PlaybackState info = session.playItem;

        // Starts position polling from the item's resume position. onTimeSync does the same from
        // the sync position instead.
        service.startPositionPolling(session, (info.getResumePosition()));
    }

    @Override
    public void onTimeSync() {
        if (service == null || session == null) return;

        PlaybackState info = session.playItem;

        service.startPositionPolling(session, (info.getSyncPosition()));
    }

    @Override
    public int getBitrate() {
        return session == null ? 0 : session.bitrate;
    }

    @Override
    public int getVolume() {
        return session == null ? 0 : session.volume;
    }

    @Override
    public boolean isMuted() {
        return session != null && session.muted;
    }

    @Override
    public int getBufferPercentage() {
        // The renderer reports no buffer: what it has played counts as buffered.
        int duration = getDuration();
        // Integer percentage of position over duration: position 50 of duration 200 gives 25, and
        // a zero duration gives 0.
        return duration > 0 ? getCurrentPosition() * 100 / duration : 0;
    }

    @Override
    public boolean isConnected() {
        // Reports false when there is no session or device.
        return session != null && session.device != null ? session.device.connected : false;
    }

    @Override
    public void onExit() {
        if (service != null) {
            // Reports the stop and then stops the renderer before the screen closes.
            service.reportStop(session.device, true , true);
            service.stop(session.device.id);
        }

        finish();
    }

    @Override
    public void onPlayInVideoPlayer() {
        // Records behaviour event 2, hands playback to the video player, then stops the renderer
        // through onExit.
        reportBehavior(this, session, 2);
        startVideoPlayer();
        onExit();
    }

    @Override
    public void onPlaybackClosed() {
    }

    @Override
    public PlaybackState getPlayState() {
        return session != null ? session.playItem : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the TokenActivity result. Cancelling returns to the player if launched from it,
        // reports a stop and closes the screen.
        if (requestCode == 0) {
            if (resultCode == RESULT_CANCELED) {
                if (fromPlayer) startVideoPlayer();
                if (service != null && session != null) service.reportStop(session.device, true , true);
                finish();
            } else if (resultCode == RESULT_OK) {
                if (service == null || session == null) return;

                String deviceId = session.device.id;
                String token = data.getStringExtra("token");
                // The token is stored per device id, then setUri resends the session's media so
                // playback can continue.
                DMCConfig.setToken(this, deviceId, token);
                // resume the session
                service.setUri(session);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Once the "prompt_1" prompt is marked shown, back behaves normally. Until then a
        // non-cancelable dialog is shown, and its dismissal is handled by ExitDialogListener.
        if (DownloadManager.isPromptShown(this, "prompt_1")) {
            super.onBackPressed();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.prompt_title);
            builder.setMessage(R.string.dlna_prompt_text);
            builder.setPositiveButton(R.string.dlna_prompt_btn_text, null);
            builder.setCancelable(false);
            builder.show().setOnDismissListener(new ExitDialogListener(this));
        }
    }

    /**
     * bind to service
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e("onCreate");
        setContentView(R.layout.dlna_controlcenter);

        titleView = (TextView) findViewById(R.id.live_title);

        initMediaController();

        if (mediaController != null) mediaController.showBuffering();

        // Starting the service before binding keeps it running after this activity unbinds, so
        // sessions can outlive the screen.
        serviceConnection = new DLNAServiceConnection(this);
        startService(new Intent(this, DLNAControllerService.class));
        bindService(new Intent(this, DLNAControllerService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * release the service, widgets and session
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e("onDestroy");
        if (service != null) {
            // Detaches this activity as the service's controller listener before the reference is
            // dropped.
            service.setListener((DMCControllerCallback) null);
            service = null;
        }

        if (serviceConnection != null) {
            // Unbinding happens once, and the connection is cleared so it is not released again.
            unbindService(serviceConnection);

            serviceConnection = null;
        }

        titleView = null;

        if (mediaController != null) {
            // The media controller is released before the reference is cleared.
            mediaController.release();
            mediaController = null;
        }

        session = null;

        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.e("onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.e("onStop");
    }

}
