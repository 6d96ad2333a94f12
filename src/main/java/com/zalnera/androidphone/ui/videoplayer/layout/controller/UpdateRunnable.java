/*
 * A Runnable whose run calls dismissVrTips on the control bar it was built with.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

class UpdateRunnable implements Runnable {

    final PlayerControlBar controller;

    UpdateRunnable(PlayerControlBar controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.dismissVrTips();
    }
}
