/*
 * Single no-argument callback that an owner runs when an action fires.
 */
package com.zalnera.androidphone.ui.fans.views;

public interface ActionCallback {
    void onAction();
}
