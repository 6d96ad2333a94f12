/*
 * Click handler for the no-network state; each click calls the owner's loadData to try the load
 * again.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

class EpisodeNoNetClickListener implements View.OnClickListener {
    
    final EpisodeIntroView owner;
    
    EpisodeNoNetClickListener(EpisodeIntroView owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        
        owner.loadData();
    }
    
}
