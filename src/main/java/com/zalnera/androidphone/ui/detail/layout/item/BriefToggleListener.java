/*
 * Click handler that, when the owning intro view has a detail callback, builds an episode intro
 * view from the owner's context and channel info and asks the callback to show it.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

class BriefToggleListener implements View.OnClickListener {
    
    final ChannelDetailIntroView owner;
    
    BriefToggleListener(ChannelDetailIntroView owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        
        if(owner.detailCallback!=null){
            EpisodeIntroView introView = new EpisodeIntroView(owner.context,owner.channelInfo);
            owner.detailCallback.showView(introView);
        }
    }
    
}
