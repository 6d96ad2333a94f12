package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The base of the player overlays: the mode they are in (none, half screen, full screen or the
 * audio-only radio mode).
 */
public class MediaControllerBase extends FrameLayout {

    public enum ControllerMode {
        NONE, HALF, FULL, RAIDO
    }

    private ControllerMode mode = ControllerMode.NONE;

    public MediaControllerBase(Context context) {
        super(context);
    }

    public MediaControllerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaControllerBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Records the new mode; false when it is the mode already set. */
    public boolean setMode(ControllerMode newMode) {
        if (newMode == null || newMode == mode) {
            return false;
        }
        mode = newMode;
        return true;
    }

    public boolean isFullMode() {
        return mode == ControllerMode.FULL;
    }

    public boolean isHalfMode() {
        return mode == ControllerMode.HALF;
    }

    public boolean isNoneMode() {
        return mode == ControllerMode.NONE;
    }

    /** The base shows no title; the overlays that show one override this. */
    public void setTitle(String title) {
    }
}
