/*
 * Opens the commentator picker from the change-angle button. It needs a live video and a non-null
 * commentator list, and it hides the controller before the picker opens. The picker receives the
 * live vid and a SportListItemClickListener, which sends selections through this listener's
 * control bar.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;

import java.util.List;

class SportListShowListener implements OnClickListener {
    
    final PlayerControlBar controlBar;

    SportListShowListener(PlayerControlBar controlBar) {
        this.controlBar = controlBar;
    }

    @Override
    public void onClick(View v) {
        if (controlBar.playerCallback.getLiveVideo() != null) {
            List<Commentator> commentators = controlBar.playerCallback.getCommentators();
            if (commentators != null) {
                controlBar.hideControllerView();
                long vid = controlBar.playerCallback.getLiveVideo().getVid();
                controlBar.controlPresenter.showCommentatorSelect(
                        new SportListItemClickListener(this), commentators, vid);
            }
        }
    }
}
