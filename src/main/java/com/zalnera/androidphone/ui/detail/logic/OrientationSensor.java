/*
 * Turns accelerometer readings into switches between half-screen and full-screen playback. The
 * caller keeps currentMode up to date. Each onSensorChanged call checks whether the device is held
 * landscape or portrait, maps the pose to an ActivityInfo orientation constant, and calls the
 * listener with the new targetMode. lastOrientation stops the same orientation from firing twice
 * in a row. A pendingOrientation set from outside overrides that check once, and any firing clears
 * it.
 */
package com.zalnera.androidphone.ui.detail.logic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;

import com.zalnera.android.data.preferences.PlayerSettings;

import java.lang.reflect.Field;

public class OrientationSensor implements SensorEventListener {

    public static enum ShowMode {
        MODE_HALFPLAY,
        MODE_FULLPLAY,
    }

    private Context context;
    private ShowMode targetMode;
    private ShowMode currentMode;
    private OrientationListener listener;
    private boolean rotationEnabled;

    public int portraitOrientation;
    public int landscapeOrientation;
    public int reverseLandscapeOrientation;

    public int lastOrientation = -1;
    private int pendingOrientation = -1;

    public OrientationSensor(Activity activity) {
        this.context = activity;
        this.portraitOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        this.landscapeOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // Reverse landscape is read by reflection, so a missing field leaves the value at 0
        // instead of failing construction.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            try {
                Field field = ActivityInfo.class
                        .getDeclaredField("SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
                reverseLandscapeOrientation = field.getInt(ActivityInfo.class);
            } catch (Exception e) {
                reverseLandscapeOrientation = 0;
            }
        }
        // The auto-rotate setting is read only once here, so a later change in the settings has no
        // effect on an existing instance.
        rotationEnabled = PlayerSettings.getAutoRotate(this.context);
    }

    public ShowMode getCurrentMode() {
        return currentMode;
    }

    public void setPendingOrientation(int pendingOrientation) {
        this.pendingOrientation = pendingOrientation;
    }

    public void setCurrentMode(ShowMode currentMode) {
        this.currentMode = currentMode;
    }

    public void setListener(OrientationListener listener) {
        this.listener = listener;
    }

    public ShowMode getTargetMode() {
        return targetMode;
    }

    public void setTargetMode(ShowMode targetMode) {
        this.targetMode = targetMode;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // The sensor callback can run before a listener is set, so it returns early rather than
        // computing an orientation.
        if(!rotationEnabled) return;
        if (listener == null)
            return;

        // The values are accelerometer axes: gravity mostly along x means the device is on its
        // side, and mostly along y means it is upright.
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];

        if (currentMode == ShowMode.MODE_HALFPLAY) {
            // Landscape pose: x dominates y, and y/x stays under atan(0.0314…), which is about
            // 0.0314. Opposite signs always pass; for example, x=9, y=-1 gives -0.11. At least one
            // of x or y must also exceed z, which rules out a device lying flat.
            if (Math.abs(x) > Math.abs(y)
                    && y / x < Math.atan(0.031415926535897934)
                    && (Math.abs(y) > Math.abs(z) || Math.abs(x) > Math.abs(z))) {
                int orientation = -1;
                // An x between -5 and 5 is too weak a tilt, so orientation stays -1 and nothing
                // fires.
                if (x > 5) {
                    orientation = landscapeOrientation;
                } else if (x < -5) {
                    orientation = reverseLandscapeOrientation;
                } else {
                    orientation = -1;
                }
                // With no pending value, this fires only when the orientation differs from
                // lastOrientation. With a pending value, it fires only when the orientation
                // matches it. So pending=-1 and last=landscape with a new landscape blocks, while
                // pending=landscape allows it.
                if (orientation >= 0
                        && (pendingOrientation == -1 || pendingOrientation == orientation)
                        && (pendingOrientation != -1 || lastOrientation != orientation)) {
                    pendingOrientation = -1;
                    lastOrientation = orientation;
                    targetMode = ShowMode.MODE_FULLPLAY;
                    listener.onOrientationChanged(sensorEvent, targetMode);
                    DetailEventLogger.logPlayEvent(context, "bip-ad-qp-zhuandqp");
                }
            } else {
                // Any non-landscape pose drops the pending orientation. The switch back to half
                // play is reported only if the last orientation was a landscape one; it stays
                // quiet on -1 and on portrait.
                if (pendingOrientation != -1) {
                    pendingOrientation = -1;
                }
                targetMode = ShowMode.MODE_HALFPLAY;
                if (lastOrientation != portraitOrientation && lastOrientation != -1) {
                    lastOrientation = portraitOrientation;
                    listener.onOrientationChanged(sensorEvent, targetMode);
                }
            }
        } else if (currentMode == ShowMode.MODE_FULLPLAY) {
            // Portrait pose mirrors the landscape test with the axes swapped, and only an upright
            // y above 5 counts, so upside-down gives no orientation.
            if (Math.abs(x) < Math.abs(y)
                    && x / y < Math.atan(0.031415926535897934)
                    && (Math.abs(y) > Math.abs(z) || Math.abs(x) > Math.abs(z))) {
                int orientation = -1;
                if (y > 5) {
                    orientation = portraitOrientation;
                }
                if (orientation >= 0
                        && (pendingOrientation == -1 || pendingOrientation == orientation)
                        && (pendingOrientation != -1 || lastOrientation != orientation)) {
                    pendingOrientation = -1;
                    lastOrientation = orientation;
                    targetMode = ShowMode.MODE_HALFPLAY;
                    listener.onOrientationChanged(sensorEvent, targetMode);
                    DetailEventLogger.logPlayEvent(context, "bip-ad-qp-zhuandbp");
                }
            } else if (Math.abs(x) > Math.abs(y)
                    && y / x < Math.atan(0.031415926535897934)
                    && (Math.abs(y) > Math.abs(z) || Math.abs(x) > Math.abs(z))) {
                int orientation = -1;
                // When a pending value is set, it is replaced by recording landscape as already
                // reached. The check below then fails, so this reading fires nothing.
                if (x > 5) {
                    orientation = landscapeOrientation;
                    if (pendingOrientation != -1) {
                        pendingOrientation = -1;
                        lastOrientation = landscapeOrientation;
                    }
                } else if (x < -5) {
                    orientation = reverseLandscapeOrientation;
                }
                // Only reverse landscape, or landscape with no pending value, can get past this
                // while already in full play, which keeps the target mode at full play.
                if (orientation >= 0
                        && (pendingOrientation == -1 || pendingOrientation == orientation)
                        && (pendingOrientation != -1 || lastOrientation != orientation)) {
                    pendingOrientation = -1;
                    lastOrientation = orientation;
                    targetMode = ShowMode.MODE_FULLPLAY;
                    listener.onOrientationChanged(sensorEvent, targetMode);
                }
            }
        }
    }

}
