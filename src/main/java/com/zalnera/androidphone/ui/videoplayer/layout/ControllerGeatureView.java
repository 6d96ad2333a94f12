package com.zalnera.androidphone.ui.videoplayer.layout;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Touch layer over the video. Taps show or hide the controller and double taps play or pause; a
 * horizontal swipe seeks, a vertical swipe on the right edge sets the volume and on the left edge
 * the screen brightness. What it does goes through the GeatureCallback the fragment sets.
 */
public class ControllerGeatureView extends View {

    GeatureCallback gestureCallback;
    /** Set by a quick fling that seeked; GeatureDelayTask then ends the seek. */
    boolean flingSeeking;
    boolean horizontalDisabled;
    boolean verticalDisabled;
    /** Whether the controller was showing when the finger went down. */
    boolean stateOnDown;

    private final GestureDetector detector;
    private boolean horizontalSeeking;
    private int seekPosition;
    /** The volume (percent) being set by the current swipe; -1 between swipes. */
    private float volumeLevel = -1;

    public ControllerGeatureView(Context context) {
        this(context, null);
    }

    public ControllerGeatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerGeatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        detector = new GestureDetector(context, new GeatureGestureListener(this));
    }

    public void setGeatureCallback(GeatureCallback callback) {
        gestureCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureCallback == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (horizontalSeeking) {
                horizontalSeeking = false;
                // The swipe's target position goes to the player's seekTo.
                gestureCallback.setVolumeLevel(seekPosition, true);
                gestureCallback.setLoadingState(false);
            }
            volumeLevel = -1;
            postDelayed(new GeatureDelayTask(this), 500);
        }
        return handled || super.onTouchEvent(event);
    }

    /**
     * amount is in seconds, positive forward; the target stays within 0 and the duration.
     */
    void onHorizontalScroll(double amount) {
        if (gestureCallback.isPlayerBusy()) {
            return;
        }
        int duration = gestureCallback.getDuration();
        if (!horizontalSeeking) {
            horizontalSeeking = true;
            seekPosition = gestureCallback.getCurrentPosition();
            gestureCallback.setLoadingState(true);
        }
        seekPosition = (int) Math.max(0, Math.min(duration, seekPosition + amount * 1000));
        gestureCallback.seekToPosition(seekPosition, duration);
    }

    /** Volume: a swipe up (positive amount) makes it louder, in percent steps. */
    void onRightVerticalScroll(float amount) {
        if (volumeLevel < 0) {
            volumeLevel = gestureCallback.getVolumePercent();
        }
        volumeLevel = Math.max(0, Math.min(100, volumeLevel + amount));
        gestureCallback.setVolumePercent(Math.round(volumeLevel));
    }

    /** Brightness of the activity's window: a swipe up makes it brighter, by a percent a step. */
    void onLeftVerticalScroll(float amount) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        float brightness = params.screenBrightness;
        if (brightness < 0) {
            // No window value yet: start from the system setting (0-255).
            brightness = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
        }
        params.screenBrightness = Math.max(0.01f, Math.min(1f, brightness + amount / 100f));
        activity.getWindow().setAttributes(params);
    }
}
