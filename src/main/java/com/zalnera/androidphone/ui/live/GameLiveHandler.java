/*
 * Delivers load results to GameLiveActivity on the handler's thread: message 1 carries the section
 * map, message 2 signals failure, and any other code is ignored.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.livecenter.Section;

import java.util.ArrayList;
import java.util.Map;

class GameLiveHandler extends Handler {
    final GameLiveActivity activity;

    GameLiveHandler(GameLiveActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The cast is unchecked, so the sender must put a map of section lists in obj.
                Map<String, ArrayList<Section>> result = (Map<String, ArrayList<Section>>) message.obj;
                activity.onDataLoaded(result);
                break;
            case 2:
                activity.showLoadError();
                break;
            default:
                break;
        }
    }
}
