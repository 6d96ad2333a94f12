/*
 * Result callback for the stall feedback check. It posts message 20 to hide the block tip and then
 * message 19 carrying 0 for success or -1 for failure.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.ui.check.ResultCallback;

class UpdateCheckCallback implements ResultCallback {
    final PlaybackErrorClickListener clickListener;

    UpdateCheckCallback(PlaybackErrorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(boolean isOk) {
        // Message 20 is queued first, so the tip is hidden before the toast appears.
        clickListener.fragment.handler.sendEmptyMessage(20);
        clickListener.fragment.handler
                .sendMessage(clickListener.fragment.handler.obtainMessage(19, isOk ? 0 : -1));
    }
}
