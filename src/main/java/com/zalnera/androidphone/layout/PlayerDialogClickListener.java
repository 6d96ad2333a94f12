/*
 * Dialog click handler that retries playback for any button; the which argument is ignored.
 */
package com.zalnera.androidphone.layout;

import android.content.DialogInterface;

class PlayerDialogClickListener implements DialogInterface.OnClickListener {

    final VideoPlayerFragment fragment;

    PlayerDialogClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.retry();
    }

}
