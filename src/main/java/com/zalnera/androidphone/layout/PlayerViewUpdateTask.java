/*
 * Runnable posted by PlayerStateListener.setControlVisibility through runOnUiThread that applies
 * the visibility code to the fragment's player controller, skipping a null controller.
 */
package com.zalnera.androidphone.layout;

class PlayerViewUpdateTask implements Runnable {
    final PlayerStateListener stateListener;
    final int code;

    PlayerViewUpdateTask(PlayerStateListener stateListener, int code) {
        this.stateListener = stateListener;
        this.code = code;
    }

    @Override
    public void run() {
        if (stateListener.fragment.playerController != null) {
            stateListener.fragment.playerController.setVisibility(code);
        }
    }
}
