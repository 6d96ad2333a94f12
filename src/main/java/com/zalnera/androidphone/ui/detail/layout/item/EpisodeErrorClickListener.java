/*
 * Click handler for the error state: each click calls the owner's loadData again, so it acts as a
 * retry.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

class EpisodeErrorClickListener implements View.OnClickListener {
    
    final EpisodeIntroView owner;
    
    EpisodeErrorClickListener(EpisodeIntroView owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        
        owner.loadData();
    }
    
}
