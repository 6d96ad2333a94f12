/*
 * Callback told whether Dolby audio is now enabled.
 */
package com.zalnera.androidphone.ui.dubi;

public interface DolbyStateListener {
    public void onStateChanged(boolean isEnabled);
}
