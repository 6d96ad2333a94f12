/*
 * Opens the commentator picker from the control bar's commentator button. It needs both a live
 * video and a non-null commentator list from the player callback. The picker receives the live
 * video's vid and a CommentatorItemClickListener, which sends each selection back through this
 * listener's control bar.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;

import java.util.List;

class CommentatorListShowListener implements OnClickListener {
    
    final PlayerControlBar controlBar;
    
    CommentatorListShowListener(PlayerControlBar controlBar) {
        this.controlBar = controlBar;
    }
    
    @Override
    public void onClick(View v) {
        if (controlBar.playerCallback.getLiveVideo() != null) {
            List<Commentator> commentators = controlBar.playerCallback.getCommentators();
            if (commentators != null) {
                long vid = controlBar.playerCallback.getLiveVideo().getVid();
                controlBar.controlPresenter.showCommentatorSelect(
                        new CommentatorItemClickListener(this), commentators, vid);
            }
        }
    }
}
