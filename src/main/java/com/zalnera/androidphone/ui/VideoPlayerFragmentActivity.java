package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.layout.VideoPlayerFragment$Callback;
import com.zalnera.androidphone.ui.detail.logic.OrientationListener;
import com.zalnera.androidphone.ui.detail.logic.OrientationSensor;
import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.ms.PlayingDeviceRegistry;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.List;

/**
 * Full-screen player host. It adds a VideoPlayerFragment in onCreate and forwards its own
 * lifecycle to it (onPauseFragment, onResumeFragment, releaseOnClose, releaseResources). When
 * the "playingdevice" extra is present it casts to that device; otherwise it plays the program
 * from the intent.
 */
public class VideoPlayerFragmentActivity extends FragmentActivity
        implements
            VideoPlayerFragment$Callback, OrientationListener {

    private VideoPlayerFragment fragment;

    private OrientationSensor orientationSensor;

    /**
     * current requested orientation, you can also use {@link #getRequestedOrientation()} to get
     */
    private int requestedOrientation;

    /**
     * 投屏用
     */
    private boolean castMode;
    private PlayingDevice playingDevice;
    private Intent pendingIntent;

    /**
     * 是否是VR视频，由上级activity传来
     */
    private boolean isVrVideo = false;

    /************VideoPlayerFragment.Callback接口实现***************/
    @Override
    public boolean canPlayNext() {
        // Always reports false to the fragment.
        return false;
    }

    @Override
    public void onControllerModeChanged(MediaControllerBase.ControllerMode mode) {
    }

    @Override
    public void onPlayStarted() {
    }

    @Override
    public void onPlayPaused() {
    }

    @Override
    public void onPlayStopped() {
    }

    @Override
    public void onControllerShown() {
    }

    @Override
    public void onControllerHidden() {
    }

    @Override
    public void onProgressChanged(long duration) {
    }

    @Override
    public void onDefinitionChanged(int countdown) {

    }

    /**
     * When playback completes, play() is called again on the same fragment.
     */
    @Override
    public void onPlayFinished() {
        if (fragment != null) {
            fragment.play();
        }
    }

    @Override
    public void playVideo(Video video) {

    }

    @Override
    public void onLiveVideoSelected(LiveList.LiveVideo video) {
    }

    @Override
    public List<VideoEx> getVideoList() {
        return null;
    }

    @Override
    public ChannelDetailInfo getChannelDetail() {
        return null;
    }

    @Override
    public void onPlayerReady() {
        // 投屏时开始或继续投屏，否则播放intent中的节目
        if (castMode) {
            // A missing registry entry for this uuid means no cast session is running yet, so a
            // new one starts; otherwise the existing session is resumed. playingDevice is non-null
            // here because onCreate sets it together with castMode.
            if (PlayingDeviceRegistry.playingDevices.get(playingDevice.renderDevice.uuid) == null) {
                fragment.castItemToDevice(playingDevice.renderDevice, playingDevice.playItem);
            } else {
                fragment.playOnDevice(playingDevice);
            }
        }
        // FULL controller mode is applied in both modes, after the cast starts and before local
        // playback.
        fragment.setControllerMode(MediaControllerBase.ControllerMode.FULL);
        // Local playback runs only outside cast mode, so in cast mode the intent's program never
        // plays on this device.
        if (!castMode) {
            fragment.playFromIntent(getIntent());
            fragment.play();
        }
    }

    /************ end ************/

    /**
     * 启动感应器，根据手机旋转（事实上真实测试的却是设备旋转）
     * 变更全屏(MODE_FULLPLAY)播放时的横竖屏状态
     */
    public void startOrientationSensor() {
        // The null check keeps repeated calls from registering a second listener.
        // stopOrientationSensor does not clear this field, so a call after a stop registers
        // nothing.
        if (orientationSensor == null) {
            orientationSensor = new OrientationSensor(this);
            orientationSensor.setCurrentMode(OrientationSensor.ShowMode.MODE_FULLPLAY);
            SensorManager manager = (SensorManager) getSystemService(SENSOR_SERVICE);
            // This local variable shadows the field, so the registration below uses
            // this.orientationSensor for the listener and the local for the accelerometer.
            Sensor orientationSensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            manager.registerListener(this.orientationSensor, orientationSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);

            // 注册监听
            this.orientationSensor.setListener(this);
        }
    }

    /**
     * 停止感应器
     */
    public void stopOrientationSensor() {
        // Null for VR videos, because the sensor is never started for them.
        if (orientationSensor != null) {
            SensorManager manager = (SensorManager) getSystemService(SENSOR_SERVICE);
            manager.unregisterListener(orientationSensor);
        }
    }

    /************************感应交互********************/
    /**
     * 旋转事件触发的接口函数
     */
    @Override
    public void onOrientationChanged(SensorEvent sensorEvent, OrientationSensor.ShowMode mode) {
        // While the screen is locked, rotation events are dropped entirely.
        if (fragment.isLocked()) {
            return;
        }
        if (mode == OrientationSensor.ShowMode.MODE_FULLPLAY) {
            // The field is updated right after the request, so repeated events with the same
            // orientation cause no further requests.
            if (requestedOrientation != orientationSensor.lastOrientation) {
                if (!fragment.isAdShowing()) {
                    // 广告正在播放时忽略旋转事件
                    setRequestedOrientation(orientationSensor.lastOrientation);
                    requestedOrientation = orientationSensor.lastOrientation;
                    // Fullscreen and keep-screen-on are applied again on every accepted rotation.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    // 进入横屏模式
                    fragment.setControllerMode(MediaControllerBase.ControllerMode.FULL);
                }
            }
        }
    }
    /*********************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 801 skips the ad, whatever the resultCode is.
        if (requestCode == 801) {
            LogUtils.debug("sunhao skipAd");
            fragment.onSkipAd();
        }
    }

    @Override
    public void onBackPressed() {
        // The refer page is recorded before super closes the activity.
        BipManager.getInstance(this).setReferPage();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info("zhoukai VideoPlayerFragmentActivity onCreate >>==== " + this);
        BaseActivity.onActivityCreate(this);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.video_player_fragment);

        // When this extra is present, the activity switches to cast mode. An existing registry
        // entry is reused. Otherwise a new PlayingDevice is built from the "playItem" extra.
        RenderDevice renderDevice = (RenderDevice) getIntent().getSerializableExtra("playingdevice");
        if (renderDevice != null) {
            playingDevice = PlayingDeviceRegistry.playingDevices.get(renderDevice.uuid);
            castMode = true;
            if (playingDevice == null) {
                playingDevice = new PlayingDevice();
                playingDevice.playItem = (PlayItem) getIntent().getSerializableExtra("playItem");
                playingDevice.renderDevice = renderDevice;
            }
        }

        fragment = new VideoPlayerFragment();
        fragment.setCallback(this);
        // The fragment does not play by itself: playback starts only from onReady or onResume.

        // Arguments are set only when the extra exists; without it the fragment gets no argument
        // bundle.
        if (getIntent().hasExtra("extra_is_vr_video")) {
            isVrVideo = getIntent().getBooleanExtra("extra_is_vr_video", false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_is_vr_video", isVrVideo);
            fragment.setArguments(bundle);
        }

        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();

        // VR videos skip the sensor, so orientationSensor stays null for them.
        if (!isVrVideo) {
            // VR视频不使用传感器做自动检测
            startOrientationSensor();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.info("zhoukai VideoPlayerFragmentActivity onDestroy >>==== " + this);
        fragment.releaseResources();
        stopOrientationSensor();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys still go on to super, so the system handles them as well.
        if (fragment != null && (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            fragment.adjustVolume();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is only stored here. onResume, which follows onNewIntent for a reused
        // activity, plays it. getIntent() keeps returning the original intent.
        pendingIntent = intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.info("zhoukai VideoPlayerFragmentActivity onPause >>==== " + this);
        BaseActivity.onActivityPause(this);
        fragment.onPauseFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.error("zhoukai VideoPlayerFragmentActivity onResume >>==== " + this);

        BaseActivity.onActivityResume(this);
        if (fragment != null) {
            fragment.onResumeFragment();

            // The intent is cleared after use so later resumes do not replay it.
            if (pendingIntent != null) {
                fragment.playFromIntent(pendingIntent);
                fragment.play();
                pendingIntent = null;
            }

            // The VR education overlay appears once: the preference is set as soon as the overlay
            // is shown. Playback is paused while it is up.
            if (isVrVideo && !PlayerSettings.getVrShowUserEducation(this)) {
                RelativeLayout containerView = (RelativeLayout) findViewById(R.id.container);
                if (containerView != null) {
                    fragment.pausePlayback();
                    View educationView = getLayoutInflater().inflate(R.layout.vr_user_education_layout, containerView, false);
                    containerView.addView(educationView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    // This cast requires the image's parent in vr_user_education_layout to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams eduParams = (LinearLayout.LayoutParams) educationView.findViewById(R.id.vr_user_edution_iv).getLayoutParams();
                    // Width is 53.5% of the display height, and height is 64.4% of that width. For
                    // a height of 1080 that gives 577 x 371.
                    eduParams.width = (int) (DeviceInfo.getDisplayHeight(this) * 0.535f);
                    eduParams.height = (int) (eduParams.width * 0.644f);

                    educationView.setOnClickListener(new ViewRemoveClickListener(this, containerView));
                    PlayerSettings.setVrShowUserEducation(this, true);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.info("zhoukai VideoPlayerFragmentActivity onStop >>==== " + this);
        fragment.releaseOnClose();
    }
}
