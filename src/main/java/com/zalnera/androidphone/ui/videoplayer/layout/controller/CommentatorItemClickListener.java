/*
 * Handles a click on one entry in the commentator picker. When the control bar's allowedFlag is
 * set, it reads the Commentator stored in the clicked view's tag and asks the player callback to
 * switch to it. Otherwise the click is ignored.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;

class CommentatorItemClickListener implements OnClickListener {
    final CommentatorListShowListener commentatorListListener;

    CommentatorItemClickListener(CommentatorListShowListener commentatorListListener) {
        this.commentatorListListener = commentatorListListener;
    }

    @Override
    public void onClick(View v) {
        if (commentatorListListener.controlBar.allowedFlag) {
            Commentator commentator = (Commentator) v.getTag();
            commentatorListListener.controlBar.playerCallback.switchCommentator(commentator);
        }
    }
}
