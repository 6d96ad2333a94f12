/*
 * Holds a load state and an error code from its constructor and, when run, writes both into the
 * fragment's fields, then calls applyLoadState.
 */
package com.zalnera.androidphone.ui.detail;

/**
 * Sets the sub content fragment's load state on the main thread.
 */
class SubContentStateTask implements Runnable {
    private final ChannelDetailSubContentFragment fragment;
    private final int state;
    private final int code;

    SubContentStateTask(ChannelDetailSubContentFragment fragment, int state, int code) {
        this.fragment = fragment;
        this.state = state;
        this.code = code;
    }

    @Override
    public void run() {
        // Both fields are written first, so the fragment holds the new pair by the time
        // applyLoadState runs.
        fragment.loadState = state;
        fragment.loadErrorCode = code;
        fragment.applyLoadState();
    }
}
