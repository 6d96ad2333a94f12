/*
 * Click handler for the main activity's device entry. It searches the shared playing-device
 * registry for a render device. It then either opens the full-screen player with that device or
 * hides the entry when none exists.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.ms.PlayingDeviceRegistry;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

import java.util.Map;
import java.util.Set;

class PlayingDeviceClickListener implements View.OnClickListener {

    final MainFragmentActivity mainActivity;

    PlayingDeviceClickListener(MainFragmentActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        RenderDevice renderDevice = null;
        if (!PlayingDeviceRegistry.playingDevices.isEmpty()) {
            Set<Map.Entry<String, PlayingDevice>> entrySet = PlayingDeviceRegistry.playingDevices
                    .entrySet();
            // Each entry that has a render device overwrites the previous pick, so the last such
            // entry in the map's iteration order wins. Entries without one keep the earlier pick.
            for (Map.Entry<String, PlayingDevice> entry : entrySet) {
                renderDevice = entry.getValue().renderDevice != null ? entry.getValue().renderDevice
                        : renderDevice;
            }
        }

        // With no render device found, the entry is hidden if the activity has one; nothing else
        // happens.
        if (renderDevice == null) {
            if (this.mainActivity.dlnaEnter != null) {
                this.mainActivity.dlnaEnter.setVisibility(View.GONE);
            }
        } else {
            Intent intent = new Intent(this.mainActivity, VideoPlayerFragmentActivity.class);
            intent.putExtra("playingdevice", renderDevice);
            this.mainActivity.startActivity(intent);
            // The statistics event is recorded only on the path that starts the player.
            BipManager.onEvent(this.mainActivity, "tips.multi", BipManager.EventType.mv,
                    "pptv://page/player/fullscreen");
        }
    }
}
