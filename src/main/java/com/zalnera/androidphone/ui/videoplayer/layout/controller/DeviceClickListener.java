package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

class DeviceClickListener implements View.OnClickListener {

    final PlayerControlBar controller;

    DeviceClickListener(PlayerControlBar controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Only acts while clicks are allowed; the clicked view's tag carries the RenderDevice, and
        // untagged views are ignored.
        if (controller.allowedFlag) {
            if (v.getTag() != null) {
                controller.playerCallback.connectDevice((RenderDevice) v.getTag());
            }
        }
    }
}
