/*
 * Click handler for the update action: it queues the slide-out of the update tips and then calls
 * the listener's onUpdate.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class UpdateTipsActionListener implements View.OnClickListener {

    final UpdateTipsView updateTipsView;

    UpdateTipsActionListener(UpdateTipsView updateTipsView) {
        this.updateTipsView = updateTipsView;
    }

    @Override
    public void onClick(View v) {
        // The message is only queued, so onUpdate runs before the slide-out starts.
        updateTipsView.handler.sendEmptyMessage(1);
        if (updateTipsView.updateListener != null) {
            updateTipsView.updateListener.onUpdate();
        }
    }

}
