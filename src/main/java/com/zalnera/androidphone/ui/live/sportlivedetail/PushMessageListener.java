/*
 * Push-message callback that forwards only the extra payload to the activity's onPushMessage; the
 * message TYPE is dropped, so every push type is handled the same way.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.push2.PPTVPushManager.TYPE;
import com.zalnera.androidphone.push2.PushMessageCallback;

class PushMessageListener implements PushMessageCallback {
    final SportsDetailActivity activity;

    PushMessageListener(SportsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(TYPE type, String extra) {
        activity.onPushMessage(extra);
    }
}
