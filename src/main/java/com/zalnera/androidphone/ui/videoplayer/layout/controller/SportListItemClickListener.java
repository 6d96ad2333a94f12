/*
 * Handles a click on one entry in the commentator picker opened from the angle button. With
 * allowedFlag set, it switches the player to the Commentator stored in the view's tag; otherwise
 * the click is ignored.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;

class SportListItemClickListener implements OnClickListener {
    final SportListShowListener sportListListener;

    SportListItemClickListener(SportListShowListener sportListListener) {
        this.sportListListener = sportListListener;
    }

    @Override
    public void onClick(View v) {
        if (sportListListener.controlBar.allowedFlag) {
            Commentator commentator = (Commentator) v.getTag();
            sportListListener.controlBar.playerCallback.switchCommentator(commentator);
        }
    }
}
