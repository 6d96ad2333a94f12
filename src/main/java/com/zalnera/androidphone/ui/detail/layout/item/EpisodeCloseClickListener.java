/*
 * Click handler that closes the episode intro dialog by calling dismissDialog on the owner's
 * selection provider; the click does nothing while that provider is null.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

class EpisodeCloseClickListener implements View.OnClickListener {
    
    final EpisodeIntroView owner;
    
    EpisodeCloseClickListener(EpisodeIntroView owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        
        if(owner.detailSelectionProvider!=null){
            owner.detailSelectionProvider.dismissDialog();
        }
        
    }
    
}
