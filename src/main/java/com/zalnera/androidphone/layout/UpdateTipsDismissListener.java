/*
 * Click handler for ignoring the update: it queues the slide-out of the update tips and then calls
 * the listener's onIgnore.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class UpdateTipsDismissListener implements View.OnClickListener {

    final UpdateTipsView updateTipsView;

    UpdateTipsDismissListener(UpdateTipsView updateTipsView) {
        this.updateTipsView = updateTipsView;
    }

    @Override
    public void onClick(View v) {
        // The message is only queued, so onIgnore runs before the slide-out starts.
        updateTipsView.handler.sendEmptyMessage(1);
        if (updateTipsView.updateListener != null) {
            updateTipsView.updateListener.onIgnore();
        }
    }

}
