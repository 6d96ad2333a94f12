package com.zalnera.androidphone.ui.detail.comment;

import android.view.View;

/**
 * Told when a press-and-hold progress has gone the full circle.
 */
public interface ClickProgressCallback {

    void onProgressComplete(View view);
}
