/*
 * Passes network broadcasts on to the activity's web view only while the activity's resumed flag
 * is set. Broadcasts at other times are dropped.
 */
package com.zalnera.androidphone.ui.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WebNetworkReceiver extends BroadcastReceiver {

    final CategoryWebActivity activity;

    WebNetworkReceiver(CategoryWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.resumed) {
            activity.webView.onBroadcastReceived();
        }
    }

}
