/*
 * Handler for the update tips view: message 0 slides the content in and message 1 slides it out.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class UpdateTipsHandler extends Handler {

    final UpdateTipsView updateTipsView;

    UpdateTipsHandler(UpdateTipsView updateTipsView) {
        this.updateTipsView = updateTipsView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped once the activity is finishing; the cast requires the context to be
        // an Activity, and any other message code does nothing.
        if (!((Activity) updateTipsView.context).isFinishing() && msg != null) {
            switch (msg.what) {
            case 0:
                updateTipsView.slideView(updateTipsView.contentView, true);
                break;
            case 1:
                updateTipsView.slideView(updateTipsView.contentView, false);
                break;
            }
        }
    }
}
