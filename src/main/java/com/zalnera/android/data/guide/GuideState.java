package com.zalnera.android.data.guide;

/** Whether the start guide is still to be shown in this run; skipping it turns it off. */
public class GuideState {

    public static boolean showGuide = true;

    private GuideState() {
    }
}
