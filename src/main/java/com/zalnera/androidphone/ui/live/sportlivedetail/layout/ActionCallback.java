/*
 * Single no-argument callback; CountdownTimerHelper invokes it when a countdown finishes.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

public interface ActionCallback {

    void onAction();
    
}
