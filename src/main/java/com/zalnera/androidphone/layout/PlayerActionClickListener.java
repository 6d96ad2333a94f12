/*
 * Click handler that resets the player controller's layout and then shows the phone-bind dialog.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.view.View;

import com.zalnera.androidphone.ui.phonebind.PhoneBindDialogHelper;

class PlayerActionClickListener implements View.OnClickListener {

    final VideoPlayerFragment fragment;

    PlayerActionClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.playerController.resetLayout();
        // The cast requires the fragment's activity to be a Context.
        PhoneBindDialogHelper.show((Context) fragment.activity);
    }
}
