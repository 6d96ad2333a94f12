/*
 * A delayed task that closes the control bar's danmu tip popup if it exists and is still showing.
 * PlayerControlBar posts it two seconds after showing the tip, and any exception from dismiss is
 * only logged.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import com.zalnera.android.util.LogUtils;

class DanmuPopupDismissTask implements Runnable {
    
    final PlayerControlBar controlBar;

    DanmuPopupDismissTask(PlayerControlBar controlBar) {
        this.controlBar = controlBar;
    }

    @Override
    public void run() {
        try {
            if (null != controlBar.danmuTipPopup && controlBar.danmuTipPopup.isShowing()) {
                controlBar.danmuTipPopup.dismiss();
            }
        } catch (Exception e) {
            LogUtils.error("dissmiss danmu window error");
        }
    }
}
