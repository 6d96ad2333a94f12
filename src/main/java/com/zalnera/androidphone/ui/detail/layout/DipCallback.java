/*
 * Callback with three hooks, onStart, onSuccess and onFailure, for an operation's progress.
 */
package com.zalnera.androidphone.ui.detail.layout;

public abstract interface DipCallback {
    public abstract void onFailure();

    public abstract void onSuccess();

    public abstract void onStart();
}
