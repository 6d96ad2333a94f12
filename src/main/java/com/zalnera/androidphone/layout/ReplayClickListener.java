/*
 * Click handler for the replay button on the recommendation panel; it reaches the fragment through
 * the handler and reuses the controller's play button handling.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {

    final PlayerMessageHandler handler;

    ReplayClickListener(PlayerMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.fragment.playerController.onPlayClick();
    }

}
